package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads' interstitial ad. */
public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId, long valueMicros) {
        super(adUnitId, valueMicros);
    }

    /**
     * Context and request are ignored; Google Mobile Ads uses both.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(adUnitId, value -> new InterstitialAd(adUnitId, value), callback);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
