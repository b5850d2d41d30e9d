/*
 * Loads and shows one MAX rewarded ad for the adapter's ad unit and turns its callbacks into the
 * game's ad events. preload creates the ad and registers this listener on the first call, then
 * reloads the same object. show plays the ad only when the SDK reports it ready. The isAdRewardGot
 * flag carries state from onUserRewarded to onAdHidden, so show must clear it before each showing.
 */
package com.facebook.appevents.a.adapter.MAX;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;

/**
 * Rewarded video adapter for AppLovin MAX. The reward is reported when the ad is hidden, in place
 * of the close, as the other video adapters do.
 */
public class AdAdapterVideoMax extends AdAdapter implements MaxRewardedAdListener {

    private MaxRewardedAd rewardedAd = null;
    /**
     * Set by onUserRewarded and read by onAdHidden. show clears it, so a reward from an earlier
     * showing never turns a later plain close into a reward.
     */
    private boolean isAdRewardGot = false;

    private void log(String txt) {
        Tool.log_v("", "MAX Video : " + adId + " : " + txt);
    }

    @Override
    public void preload() {
        if (!AdAdapterMax.isInitialized(activity)) {
            log("AppLovin SDK isn't initiated.");
            onSdkAdLoadError(false, "AppLovin SDK isn't initiated");
            return;
        }
        if (rewardedAd == null) {
            // The ad is fetched once, and the listener is registered once. release destroys the ad
            // and clears the field, so the next preload fetches it again.
            rewardedAd = MaxRewardedAd.getInstance(adId, activity);
            rewardedAd.setListener(this);
        }
        onSdkAdStartLoading();
        rewardedAd.loadAd();
        log("start preload");
    }

    @Override
    public void show() {
        if (rewardedAd == null || !rewardedAd.isReady()) {
            log("Show Error: not ready");
            onSdkAdClosed();
            return;
        }
        // Only a reward earned during this showing counts on close.
        isAdRewardGot = false;
        rewardedAd.showAd();
    }

    @Override
    public void release() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        log("Release MAX video resource.");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        log("Failed to load. errorMsg : " + error.getMessage());
        // NO_FILL is the only code passed as true. Every other failure, like the uninitialized-SDK
        // case, passes false.
        onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, "【" + error.getCode() + "】" + error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        onPauseGameByAd();
        onSdkAdShowing();
        // getRevenue is per impression, so times 1000 gives the eCPM: a revenue of 0.0025 reports
        // 2.5.
        OnGotRealEcpm((float) (ad.getRevenue() * 1000));
        log("Show.");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        log("User Earned Reward: " + reward.getLabel() + " x " + reward.getAmount());
        isAdRewardGot = true;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Exactly one outcome per showing: the reward, or a plain close.
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
        log("Closed.");
    }
}
