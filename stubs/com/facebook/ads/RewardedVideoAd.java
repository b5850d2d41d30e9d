package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's rewarded video (load, show: see FullScreenAd). The host runner
 * or a test sets the fill of a placement (setFill); the user watches the video on screen to its end
 * (finishAd) and closes it (closeAd).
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

    public static void finishAd(String placementId) {
        FullScreenAd<?> ad = ON_SCREEN.get(placementId);
        if (ad instanceof RewardedVideoAd) {
            ((RewardedVideoAd) ad).listener.onRewardedVideoCompleted();
        }
    }

    public static void closeAd(String placementId) {
        FullScreenAd<?> ad = ON_SCREEN.get(placementId);
        if (ad instanceof RewardedVideoAd && ON_SCREEN.remove(placementId, ad)) {
            ((RewardedVideoAd) ad).listener.onRewardedVideoClosed();
        }
    }
}
