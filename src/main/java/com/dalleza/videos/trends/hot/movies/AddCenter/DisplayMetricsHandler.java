package com.dalleza.videos.trends.hot.movies.AddCenter;

import android.content.res.Resources;

public class DisplayMetricsHandler {

    // Width of the screen in pixels.
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
