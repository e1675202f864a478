// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }
}
