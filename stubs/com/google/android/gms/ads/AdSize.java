package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' banner size, in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner: the given width, about a sixth as high, 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
