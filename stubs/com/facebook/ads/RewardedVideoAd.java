package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's rewarded video (load, show: see FullScreenAd). The host runner
 * or a test sets the fill of a placement (setFill).
 */
public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void onShown() {
        listener.onLoggingImpression(this);
    }

    /** Loads of this placement fill from now on. */
    public static void setFill(String placementId) {
        FILLS.add(placementId);
    }
}
