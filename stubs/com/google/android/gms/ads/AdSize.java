package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' banner size. */
public final class AdSize {

    private AdSize() {
    }

    /** An anchored adaptive banner of the given width (dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
