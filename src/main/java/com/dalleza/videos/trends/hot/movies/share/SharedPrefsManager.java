package com.dalleza.videos.trends.hot.movies.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads integers in a single private preferences file. The file is fetched from
 * whichever context each call receives.
 */
public class SharedPrefsManager {
    private static final String PREFS_NAME = "videos_prefs";

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveInteger(Context context, String key, int value) {
        // apply writes to disk in the background, while an immediate getIntegerValue already sees
        // the new value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    // 0 when the key was never saved.
    public int getIntegerValue(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }
}
