package com.dalleza.videos.trends.hot.movies.webservices;

import android.util.Log;

import com.dalleza.videos.trends.hot.movies.GetExample;

import java.net.URL;

public class Webservice {
    private static final GetExample getExample = new GetExample();

    // The body of a GET on url, or "" when the server cannot be reached.
    public static String GET(URL url) {
        try {
            return getExample.run(url.toString());
        } catch (Exception e) {
            Log.e("Webservice", "GET failed: " + url, e);
            return "";
        }
    }
}
