package com.facebook.appevents.a.adapter.facebook.bidding;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;

/**
 * Rewarded-video bidding adapter for Audience Network. A price query sends this device's bidder
 * token to the game as the encrypted price (OnSdkGotEncryptCPM), and preload(bid) loads the
 * winning bid's ad, as in AdAdapterInterstitialFacebookBid; the reward is reported when the ad
 * closes.
 */
public class AdAdapterVideoFacebookBid extends AdAdapter implements IAdBidding, RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd = null;
    /** Set when the video plays to its end, read on close. Reset on each show. */
    private boolean isAdRewardGot = false;

    private void log(String txt) {
        Tool.log_v("", "Facebook Video Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        if (!AudienceNetworkAds.isInitialized(activity)) {
            log("Facebook SDK isn't initiated.");
            OnSdkPriceError("Facebook SDK isn't initiated");
            return;
        }
        log("Query price: bidder token.");
        OnSdkGotEncryptCPM(BidderTokenProvider.getBidderToken(activity));
    }

    /** The token is taken at once, so no answer is ever pending. */
    @Override
    public void destructCallback() {
        log("Destruct Callback.");
    }

    @Override
    public void notifyLoss(float curPrice) {
        log("Loss: " + curPrice);
    }

    @Override
    public void notifyWin(float curPrice) {
        log("Win: " + curPrice);
    }

    @Override
    public void preload() {
        load(null);
    }

    @Override
    public void preload(String bid) {
        load(bid);
    }

    private void load(String bid) {
        if (!AudienceNetworkAds.isInitialized(activity)) {
            log("Facebook SDK isn't initiated.");
            onSdkAdLoadError(false, "Facebook SDK isn't initiated");
            return;
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(activity, adId);
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this).withBid(bid).build());
        onSdkAdStartLoading();
        log("start preload");
    }

    @Override
    public void show() {
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            log("Show Error: not ready");
            onSdkAdClosed();
            return;
        }
        // Only a video finished during this showing counts on close.
        isAdRewardGot = false;
        rewardedVideoAd.show();
    }

    @Override
    public void release() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        log("Release Facebook video resource.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        log("Failed to load " + ad.getPlacementId() + ". errorMsg : " + adError.getErrorMessage());
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,
                "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        onPauseGameByAd();
        onSdkAdShowing();
        log("Show.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onRewardedVideoCompleted() {
        log("Video completed, reward verify.");
        isAdRewardGot = true;
    }

    @Override
    public void onRewardedVideoClosed() {
        // Exactly one outcome per showing: the reward, or a plain close.
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
        log("Closed.");
    }
}
