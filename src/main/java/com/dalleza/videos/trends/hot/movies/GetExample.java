/*
 * Downloads a URL's body as a string with a blocking OkHttp call on the caller's thread.
 * Try-with-resources closes the response, which is why the method is annotated for KitKat.
 */
package com.dalleza.videos.trends.hot.movies;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetExample {
    OkHttpClient client = new OkHttpClient();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String run(String url) throws IOException{
        Request request = new Request.Builder().url(url).build();

        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
