/*
 * Runs a Pangle rewarded video through the bidding flow: bidQueryPrice loads the ad and reports
 * its price from PangleBidPrice, and the ad stays in videoAd for notifyWin, notifyLoss, preload
 * and show. isQueryingPrice drops a query made while one is pending, and isHangUp, set by
 * destructCallback, makes the load listener discard a late result. The interaction listener bound
 * on load tracks the SDK's reward callbacks in isAdRewardGot. On dismiss it clears the ad and
 * reports the reward or a close depending on that flag.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;

/**
 * Rewarded video bidding adapter for Pangle. The price query loads the ad; on dismiss the reward
 * is reported if it was earned, a close otherwise.
 */
public class AdAdapterVideoPangleBid extends AdAdapter implements IAdBidding {

    private PAGRewardedAd videoAd = null;
    private boolean isQueryingPrice = false;
    /** Set by destructCallback so that a late load result is ignored. */
    private boolean isHangUp = false;
    /**
     * True once the SDK reports an earned reward for the current showing; a later reward failure
     * sets it back to false before dismiss reads it.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void init(Activity act, String adapterKey, String adId, int adType) {
        super.init(act, adapterKey, adId, adType);
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        // A reward flag left from an earlier ad must not carry over to the ad this query loads.
        isAdRewardGot = false;
        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't initiated.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }
        // A query while one is pending is dropped. The pending result answers it.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish.");
            return;
        }
        isQueryingPrice = true;
        // Clearing the old ad keeps win, loss, preload and show from using an ad from an earlier
        // query while this load is pending.
        videoAd = null;
        log("Query price start.");
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                // Results that arrive after destructCallback are dropped without touching any
                // field.
                if (isHangUp) return;
                isQueryingPrice = false;
                videoAd = ad;
                // The listener is bound before the price is reported, so a show right after the
                // price answer already reports its events.
                bindAdListener(ad);
                float price = PangleBidPrice.of(ad.getMediaExtraInfo());
                log("Query price finished. eCPM: " + price);
                // A missing or non-numeric price reads as 0 and becomes an error here, though
                // videoAd already holds the ad.
                if (price > 0) {
                    OnSdkPriceReady(price);
                } else {
                    OnSdkPriceError("price is 0");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isHangUp) return;
                isQueryingPrice = false;
                log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
                OnSdkPriceError(message);
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        // The load itself keeps running; clearing isQueryingPrice lets the next bidQueryPrice
        // start a fresh load instead of waiting on this one.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void notifyWin(float curPrice) {
        if (videoAd != null) {
            // The float price is widened to double for the SDK call.
            videoAd.win((double) curPrice);
        }
    }

    @Override
    public void notifyLoss(float curPrice) {
        if (videoAd != null) {
            videoAd.loss((double) curPrice, PangleBidPrice.LOSS_REASON_PRICE, null);
        }
    }

    /**
     * The ad was loaded by bidQueryPrice, so this reports loaded at once, or a load error when no
     * query has brought an ad.
     */
    @Override
    public void preload() {
        isHangUp = false;
        onSdkAdStartLoading();
        if (videoAd == null) {
            onSdkAdLoadError(false, "no ad from the price query");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // With no ad the show request ends in a close, so no reward is reported.
        if (videoAd == null) {
            onSdkAdClosed();
            return;
        }
        // Only a reward earned during this showing is reported on dismiss.
        isAdRewardGot = false;
        videoAd.show(activity);
    }

    @Override
    public void release() {
        // After release, show reports a close until a new query loads an ad.
        videoAd = null;
        Tool.log_v("【AD】", "Pangle Video Bid : " + adId + " : Release pangle video resource.");
        super.release();
    }

    private void bindAdListener(PAGRewardedAd ad) {
        ad.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Showing.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed() {
                // A shown ad is used up: the next show needs a new price query.
                videoAd = null;
                // Each dismiss sends exactly one of the reward event or the close event, never
                // both.
                if (isAdRewardGot) {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem item) {
                isAdRewardGot = true;
            }

            @Override
            public void onUserEarnedRewardFail(int code, String message) {
                // A failed reward check after an earned reward still ends the showing as a close.
                isAdRewardGot = false;
            }
        });
    }

    private void log(String message) {
        Tool.log_v("", "Pangle Video Bid : " + adId + " : " + message);
    }
}
