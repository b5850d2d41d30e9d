package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for Google Mobile Ads' rewarded ad. */
public class RewardedAd extends FullScreenAd {

    private RewardedAd(String adUnitId, long valueMicros) {
        super(adUnitId, valueMicros);
    }

    /**
     * Context and request are ignored here; Google Mobile Ads loads with both.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(adUnitId, value -> new RewardedAd(adUnitId, value), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
