package com.facebook.appevents.a.cfg;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

/**
 * How banners are drawn: their scale, and the AdMob banner size for the layout that holds them.
 */
public class AdBannerCfg {
    private static final float BANNER_SCALE = 1.0f;

    public static float getBannerScale() {
        return BANNER_SCALE;
    }

    /** An adaptive banner as wide as the layout, or as the screen while the layout is not laid out. */
    public static AdSize getAdmobBannerAdSize(Activity activity, ViewGroup layout) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthPixels = layout.getWidth() > 0 ? layout.getWidth() : metrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / metrics.density));
    }
}
