// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never loads an ad.
package com.google.android.gms.ads;

public final class AdSize {
    // The size of an ad in dp; the stand-in shows no ad, so it keeps none.
    public AdSize(int width, int height) {
    }
}
