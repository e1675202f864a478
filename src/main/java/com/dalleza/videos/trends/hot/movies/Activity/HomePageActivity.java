/*
 * Builds the App Center screen by turning each JSON entry of the two shared app lists into a row
 * in a vertical LinearLayout. Entries from Share.al_app_center_home_data come first, then those
 * from Share.al_app_center_data. Each row shows the entry's name and short description, and
 * Picasso loads its icon. Each row's click handler captures that entry's package name.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The App Center: the entries of the two app-center lists; a tap opens the app's store page.
 */
public class HomePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        LinearLayout ll_app_center = findViewById(R.id.ll_app_center);

        // Copying into a new list keeps addAll from growing the shared home list. An app present
        // in both lists appears twice.
        ArrayList<JSONObject> apps = new ArrayList<>(Share.al_app_center_home_data);
        apps.addAll(Share.al_app_center_data);
        for (JSONObject app : apps) {
            // optString returns "" for a missing key, so such a row opens a store page with an
            // empty id. The variable is final because the click listener captures it.
            final String package_name = app.optString("package_name");
            // With attachToRoot false, inflate returns the row itself, so the lookups below search
            // inside the row. The row is attached only by addView at the end of the loop.
            View view_layout = getLayoutInflater().inflate(R.layout.more_app_rowview, ll_app_center, false);
            ImageView app_image = view_layout.findViewById(R.id.app_image);
            ((TextView) view_layout.findViewById(R.id.app_name)).setText(app.optString("name"));
            ((TextView) view_layout.findViewById(R.id.tv_decription)).setText(app.optString("short_description"));
            // The placeholder drawable shows until the icon arrives or when it fails to load.
            Picasso.with(this).load(app.optString("icon")).placeholder(R.drawable.progress_animation).into(app_image);
            view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market: URI needs a store app; without one the web store page opens.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
                    }
                }
            });
            ll_app_center.addView(view_layout);
        }
    }
}
