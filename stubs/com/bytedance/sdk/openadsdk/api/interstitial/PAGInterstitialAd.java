package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

/** Stand-in for the Pangle SDK's interstitial ad. */
public class PAGInterstitialAd extends PAGAd {

    private PAGInterstitialAd(String slotId, double price) {
        super(slotId, price);
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(slotId, PAGInterstitialAd::new, listener);
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and nothing is drawn, unlike Pangle, which opens the ad full screen.
     */
    public void show(Activity activity) {
        open();
    }
}
