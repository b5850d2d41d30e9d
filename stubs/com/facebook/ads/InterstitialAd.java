package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's interstitial (load, show: see FullScreenAd). The host runner or
 * a test sets the fill of a placement (setFill); the user closes the ad on screen (closeAd).
 */
public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void onShown() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    /** Loads of this placement fill from now on. */
    public static void setFill(String placementId) {
        FILLS.add(placementId);
    }

    public static void closeAd(String placementId) {
        FullScreenAd<?> ad = ON_SCREEN.get(placementId);
        if (ad instanceof InterstitialAd && ON_SCREEN.remove(placementId, ad)) {
            ((InterstitialAd) ad).listener.onInterstitialDismissed(ad);
        }
    }
}
