package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

/** Stand-in for the Pangle SDK's rewarded ad: watched to the end, it earns its reward. */
public class PAGRewardedAd extends PAGAd {

    private PAGRewardedAd(String slotId, double price) {
        super(slotId, price);
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(slotId, PAGRewardedAd::new, listener);
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        open();
    }

    /**
     * The reward item is empty in this stub, while Pangle's carries the reward's name and amount.
     */
    public void finishByUser() {
        if (listener != null) {
            ((PAGRewardedAdInteractionListener) listener).onUserEarnedReward(new PAGRewardItem());
        }
    }
}
