package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's rewarded video (load, show: see FullScreenAd). The host runner
 * or a test sets the fill of a placement (setFill) and plays the user: watches the video to its end
 * (finishVideo), clicks, closes.
 */
public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void onShown() {
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        listener.onRewardedVideoClosed();
    }

    /** Loads of this placement fill from now on. */
    public static void setFill(String placementId) {
        FILLS.add(placementId);
    }

    /** The video of this placement on screen plays to its end. */
    public static void finishVideo(String placementId) {
        FullScreenAd<?> ad = showing(placementId);
        if (ad instanceof RewardedVideoAd) {
            ((RewardedVideoAd) ad).listener.onRewardedVideoCompleted();
        }
    }

    public static void click(String placementId) {
        FullScreenAd.click(placementId);
    }

    public static void close(String placementId) {
        FullScreenAd.close(placementId);
    }
}
