package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for AppLovin MAX's rewarded ad, one instance per ad unit (load, ready, show: see
 * MaxFullscreenAd). The host runner or a test sets the fill and reward of an ad unit (setFill) and
 * plays the user: watches the video to its end (finishVideo: the reward), closes.
 */
public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new ConcurrentHashMap<>();
    private static final Map<String, MaxReward> REWARDS = new ConcurrentHashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        INSTANCES.remove(adUnitId, this);
    }

    /** Loads of this ad unit fill from now on, at this revenue, with this reward. */
    public static void setFill(String adUnitId, double revenue, String rewardLabel, int rewardAmount) {
        REWARDS.put(adUnitId, new MaxReward(rewardLabel, rewardAmount));
        FILLS.put(adUnitId, revenue);
    }

    /** The video of this unit on screen plays to its end: the user earns the reward. */
    public static void finishVideo(String adUnitId) {
        MaxFullscreenAd ad = SHOWING.get(adUnitId);
        if (ad != null) {
            ((MaxRewardedAdListener) ad.listener).onUserRewarded(ad.shown, REWARDS.get(adUnitId));
        }
    }

    public static void close(String adUnitId) {
        MaxFullscreenAd.close(adUnitId);
    }
}
