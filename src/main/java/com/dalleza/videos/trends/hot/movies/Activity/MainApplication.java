/*
 * Holds the one Application object behind a static accessor and prepares shared services when the
 * process starts. It also owns a single interstitial ad. Callers must run LoadAds before isLoaded
 * or requestNewInterstitial can report a ready ad.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.app.Application;

import com.dalleza.videos.trends.hot.movies.share.Share;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static MainApplication instance;

    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The adapters load thumbnails through the shared ImageLoader, which must be set up first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Share.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void LoadAds() {
        // Each call replaces the previous ad object and request.
        mInterstitialAd = new InterstitialAd(this);
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    public boolean isLoaded() {
        // The null check covers calls made before LoadAds has ever run.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    // Shows a loaded interstitial and returns true; returns false when none is ready.
    public boolean requestNewInterstitial() {
        if (isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
