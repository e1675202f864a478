package com.dalleza.videos.trends.hot.movies.AddCenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the maker's developer page on the store.
 */
public class AccountRedirectActivity {
    private static final String ACCOUNT_NAME = "Dalleza";

    // The market: URI needs a store app; without one the web developer page opens instead.
    public static void get_url(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + ACCOUNT_NAME)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + ACCOUNT_NAME)));
        }
    }
}
