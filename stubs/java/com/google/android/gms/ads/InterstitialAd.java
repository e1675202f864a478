// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    // Never true: the stand-in has no ad to show.
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
