/*
 * The caller must set Config.YOUTUBE_VIDEO_CODE and the Share video fields before starting this
 * screen, because onCreate reads them once. The favourite box keys the favourites table by
 * Share.VIDEO_NAME. Checking the box inserts the Share fields, and unchecking it deletes every row
 * with that title. The WebView is released when the activity is destroyed.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.share.Config;
import com.dalleza.videos.trends.hot.movies.share.Share;

/**
 * Plays Config.YOUTUBE_VIDEO_CODE in the embed page and shows the video that the Share fields
 * describe, with its favourite box and share button.
 */
public class YoutubePlayerActivity extends AppCompatActivity {
    private WebView webview;
    private CheckBox cb_fav;
    private DBAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        dbAdapter = new DBAdapter(this);

        webview = findViewById(R.id.webview);
        // The embedded YouTube player needs JavaScript to run.
        webview.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps page navigation inside this WebView instead of passing it to an
        // external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl("https://www.youtube.com/embed/" + Config.YOUTUBE_VIDEO_CODE);

        ((TextView) findViewById(R.id.tv_title)).setText(Share.VIDEO_NAME);
        ((TextView) findViewById(R.id.tv_description)).setText(Share.DESCRIPTION);

        cb_fav = findViewById(R.id.cb_fav);
        Cursor cursor = dbAdapter.getSingleFavData(Share.VIDEO_NAME);
        // moveToFirst is true when at least one row has this title, so any matching favourite
        // ticks the box.
        cb_fav.setChecked(cursor.moveToFirst());
        cursor.close();
        cb_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, isChecked already holds the box's new state.
                if (cb_fav.isChecked()) {
                    // insertFavData does not check for an existing row. A title inserted twice
                    // gives two rows, and a later uncheck removes both.
                    dbAdapter.insertFavData(Share.THUMB_URL, Share.VIDEO_NAME, Share.VIDEO_ID, Share.VIDEO_LINK_SHARE, Share.DESCRIPTION);
                } else {
                    dbAdapter.deleteFavData(Share.VIDEO_NAME);
                }
                // The list screens refresh their favourite boxes in onResume when this is set.
                Share.CHECK_BOX = true;
            }
        });

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Share.VIDEO_LINK_SHARE);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy frees the page and its player along with
        // the screen.
        webview.destroy();
        super.onDestroy();
    }
}
