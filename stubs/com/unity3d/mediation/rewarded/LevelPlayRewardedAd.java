package com.unity3d.mediation.rewarded;

import android.app.Activity;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Stand-in for LevelPlay's rewarded ad: it loads from the ad unit's fill, is ready once loaded,
 * and a show runs displayed, the reward (LevelPlay.setReward), closed.
 */
public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LevelPlay.load(adUnitId, info -> {
            loaded = info;
            listener.onAdLoaded(info);
        }, listener::onAdLoadFailed);
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    /**
     * Ignores the activity and plays nothing: displayed, rewarded and closed come back to back,
     * whereas LevelPlay waits for the player to watch and dismiss the ad.
     */
    public void showAd(Activity activity) {
        LevelPlayAdInfo info = loaded;
        loaded = null;
        LevelPlay.main.post(() -> {
            if (info == null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(509, "No ads to show"), null);
                return;
            }
            listener.onAdDisplayed(info);
            listener.onAdRewarded(new LevelPlayReward(LevelPlay.rewardName, LevelPlay.rewardAmount), info);
            listener.onAdClosed(info);
        });
    }
}
