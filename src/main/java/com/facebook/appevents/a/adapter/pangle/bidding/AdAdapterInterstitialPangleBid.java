/*
 * Runs a Pangle interstitial through the bidding flow: bidQueryPrice loads an ad, reads its price
 * through PangleBidPrice and answers with OnSdkPriceReady or OnSdkPriceError. The loaded ad is
 * kept in interstitialAd. notifyWin and notifyLoss send it the auction result, preload only checks
 * that it is there, and show displays it. Two flags guard the asynchronous load: isQueryingPrice
 * drops overlapping queries, and isHangUp, set by destructCallback, makes the load listener
 * discard its result. The interaction listener bound on load reports showing, clicks and dismiss,
 * and dismiss clears the ad.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;

/**
 * Interstitial bidding adapter for Pangle. The price query loads the ad and reads its bid price, so
 * a successful query leaves that ad ready for show().
 */
public class AdAdapterInterstitialPangleBid extends AdAdapter implements IAdBidding {

    /**
     * Null until a query loads an ad, and again after dismiss or release; each null check below
     * then turns the call into a no-op or a failure event.
     */
    private PAGInterstitialAd interstitialAd = null;
    private boolean isQueryingPrice = false;
    /** Set by destructCallback so that a late load result is ignored. */
    private boolean isHangUp = false;

    @Override
    public void init(Activity act, String adapterKey, String adId, int adType) {
        super.init(act, adapterKey, adId, adType);
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        // Each new query re-arms the load listeners after an earlier destructCallback.
        isHangUp = false;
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
        // Dropping the previous ad keeps notifyWin, notifyLoss and preload from acting on an ad
        // from an earlier query while this one is pending.
        interstitialAd = null;
        log("Query price start.");
        PAGInterstitialAd.loadAd(adId, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                // After destructCallback the result is dropped, and isQueryingPrice keeps the
                // value destructCallback gave it.
                if (isHangUp) return;
                isQueryingPrice = false;
                interstitialAd = ad;
                // Bound before the price is reported, so the ad can already be shown when the game
                // acts on that price.
                bindAdListener(ad);
                float price = PangleBidPrice.of(ad.getMediaExtraInfo());
                log("Query price finished. eCPM: " + price);
                // A missing or non-numeric price reads as 0 and is reported as an error, yet the
                // ad stays stored above, so a later preload still reports it loaded.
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
        // Only stops results from reaching the game; the pending load is not cancelled, and
        // clearing isQueryingPrice lets the next bidQueryPrice start a fresh load.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void notifyWin(float curPrice) {
        if (interstitialAd != null) {
            // The float price is widened to double for the SDK call.
            interstitialAd.win((double) curPrice);
        }
    }

    @Override
    public void notifyLoss(float curPrice) {
        if (interstitialAd != null) {
            interstitialAd.loss((double) curPrice, PangleBidPrice.LOSS_REASON_PRICE, null);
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
        if (interstitialAd == null) {
            onSdkAdLoadError(false, "no ad from the price query");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        if (interstitialAd == null) {
            // Without an ad the show request still ends in a close event rather than in silence.
            onSdkAdClosed();
            return;
        }
        interstitialAd.show(activity);
    }

    @Override
    public void release() {
        // After release, show reports a close and notifyWin and notifyLoss do nothing until a new
        // query loads an ad.
        interstitialAd = null;
        Tool.log_v("【AD】", "Pangle Interstitial Bid : " + adId + " : Release pangle interstitial resource.");
        super.release();
    }

    private void bindAdListener(PAGInterstitialAd ad) {
        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                // Both the showing and a click call onPauseGameByAd after their own event.
                onPauseGameByAd();
                log("Show.");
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
                interstitialAd = null;
                onSdkAdClosed();
                log("Closed.");
            }
        });
    }

    private void log(String message) {
        Tool.log_v("", "Pangle Interstitial Bid : " + adId + " : " + message);
    }
}
