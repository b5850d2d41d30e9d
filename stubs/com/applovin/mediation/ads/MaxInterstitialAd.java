package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for AppLovin MAX's interstitial ad (load, ready, show: see MaxFullscreenAd). The host
 * runner or a test sets the fill of an ad unit (setFill) and plays the user (click, close).
 */
public class MaxInterstitialAd extends MaxFullscreenAd {

    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Loads of this ad unit fill from now on, at this revenue (USD per impression). */
    public static void setFill(String adUnitId, double revenue) {
        FILLS.put(adUnitId, revenue);
    }

    /** The user clicks the ad of this unit on screen. */
    public static void click(String adUnitId) {
        MaxFullscreenAd.click(adUnitId);
    }

    /** The user closes the ad of this unit on screen. */
    public static void close(String adUnitId) {
        MaxFullscreenAd.close(adUnitId);
    }
}
