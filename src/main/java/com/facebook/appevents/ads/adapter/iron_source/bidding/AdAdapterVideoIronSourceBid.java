/*
 * Bidding rewarded-video adapter backed by a LevelPlay rewarded ad. As in the interstitial
 * adapter, bidQueryPrice loads a fresh ad whose load callbacks report its revenue as an eCPM price
 * or as an error, guarded by isQueryingPrice and isHangUp, and show plays that ad when it is
 * ready. onAdRewarded only records the reward; it is reported when the ad closes. So each close
 * gives either a reward event or a plain close, never both.
 */
package com.facebook.appevents.ads.adapter.iron_source.bidding;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

public class AdAdapterVideoIronSourceBid extends AdAdapter implements IAdBidding, LevelPlayRewardedAdListener {

    private static final String TAG = "【AD】IronSource Video Bid";

    private LevelPlayRewardedAd rewardedAd;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;
    /**
     * Reset before each query and each show, so a reward from an earlier viewing cannot carry
     * over.
     */
    private boolean isAdRewardGot = false;

    private void log(String txt) {
        Tool.log_v("", "IronSource Video Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        // Reset before the SDK check, so even a query that fails early clears any earlier reward.
        isAdRewardGot = false;
        if (!AdAdapterIronSource.isInitialized()) {
            log("IronSource SDK isn't initiated.");
            OnSdkPriceError("IronSource SDK isn't initiated");
            return;
        }
        // A call made during a load returns silently; the pending load's callback gives the only
        // result.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;

        this.rewardedAd = null;

        log("Query price start.");

        rewardedAd = new LevelPlayRewardedAd(adId);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        log("Init.");
    }

    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
        // A rewarded viewing reports only the reward event and no separate close, so whatever
        // handles the reward must also treat it as the end of the ad.
        if (isAdRewardGot) {
            log("Video reward verify");
            onSdkVideoAdRewardGot();
        } else {
            log("Closed.");
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
        // A failed display is reported as a close, with no reward.
        onSdkAdClosed();
        log("Show Error: " + error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
        onPauseGameByAd();
        onSdkAdShowing();
        log("Show.");
    }

    @Override
    public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {
        log("Ad Info Changed. Network: " + adInfo.getAdNetwork());
    }

    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
        // Ignored after destructCallback. Otherwise the query ends and the SDK message becomes the
        // price error.
        if (isHangUp) return;
        isQueryingPrice = false;
        log ("preload(queryPrice) failed. errorCode: " + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
        OnSdkPriceError(error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
        if (isHangUp) return;
        isQueryingPrice = false;
        log("Query price finished. Network: " + adInfo.getAdNetwork());

        double price = adInfo.getRevenue();

        // For example, revenue 0.0015 gives eCPM 1.5, while revenue 0 reports "price is 0".
        if (price > 0) {
            float cpm = (float) (price * 1000);
            log("eCPM: " + cpm);
            OnSdkPriceReady(cpm);
            OnGotNetworkInfo(adInfo.getAdNetwork());
        } else {
            log("No revenue info, price is 0");
            OnSdkPriceError("price is 0");
        }
    }

    @Override
    public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo adInfo) {
        log("User Earned Reward: " + reward.getName() + " x " + reward.getAmount());

        // 记录已获得奖励，关闭广告时发放
        isAdRewardGot = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void notifyLoss(float curPrice) {

    }

    @Override
    public void notifyWin(float curPrice) {

    }

    @Override
    public void preload() {
        // Reports loading as started and finished back to back without calling the SDK.
        isHangUp = false;
        onSdkAdStartLoading();

        // 此处直接标记为加载完成
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // A missing ad and an ad that is not ready both end as a close event.
        if (null == rewardedAd) {
            onSdkAdClosed();
            return;
        }

        if (!rewardedAd.isAdReady()) {
            log("Show Error: 未准备好");
            onSdkAdClosed();
        } else {
            // Cleared just before showing, so only a reward from this viewing counts when it
            // closes.
            isAdRewardGot = false;
            this.rewardedAd.showAd(this.activity);
        }
    }
}
