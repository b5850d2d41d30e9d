/*
 * Gets an Amazon interstitial bid and plays it. bidQueryPrice requests a bid for the slot and
 * keeps it in bid, sharing isQueryingPrice and isHangUp with the request callbacks, so one request
 * runs at a time and destructCallback makes a late answer be ignored. preload renders the bid once
 * into a new ApsInterstitialAd; onAdLoaded sets isAdLoaded, which show needs. Open, click and
 * close events come back to this object as its ApsAdListener; a close also clears the ad.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdError;
import com.amazon.aps.ads.ApsAdFormat;
import com.amazon.aps.ads.ApsAdListener;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.ApsAdRequestListener;
import com.amazon.aps.ads.ApsInterstitialAd;
import com.amazon.device.ads.AdRegistration;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;

/**
 * Interstitial bidding adapter for Amazon. The price query requests a bid for the slot (adId) and
 * reports its price point, Amazon's encoded price that the game reads with its price table;
 * preload renders that bid and show plays it.
 */
public class AdAdapterInterstitialAmazonBid extends AdAdapter implements IAdBidding, ApsAdListener {

    /** The bid of the latest price query, until preload renders it. */
    private ApsAd bid = null;
    /**
     * The ad rendered from the latest bid; set to null on close, so an ad is shown at most once.
     */
    private ApsInterstitialAd interstitialAd = null;
    /**
     * True from onAdLoaded until show(); show() refuses while false.
     */
    private boolean isAdLoaded = false;
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback so a late request answer is ignored; cleared by the next query or
     * preload.
     */
    private boolean isHangUp = false;

    private void log(String txt) {
        Tool.log_v("", "Amazon Interstitial Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        if (!AdRegistration.isInitialized()) {
            log("Amazon SDK isn't initiated.");
            OnSdkPriceError("Amazon SDK isn't initiated");
            return;
        }
        // A query while one is pending is dropped with no callback. The pending result answers it.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;
        // A preload made during the query finds no bid and reports an error instead of using the
        // old bid.
        bid = null;
        log("Query price start.");

        new ApsAdRequest(adId, ApsAdFormat.INTERSTITIAL).loadAd(new ApsAdRequestListener() {
            @Override
            public void onSuccess(ApsAd ad) {
                // The answer of a request cut off by destructCallback changes nothing and reports
                // nothing.
                if (isHangUp) return;
                isQueryingPrice = false;
                bid = ad;
                log("Query price finished. Price point: " + ad.getPricePoint());
                OnSdkGotEncryptCPM(ad.getPricePoint());
            }

            @Override
            public void onFailure(ApsAdError error) {
                if (isHangUp) return;
                isQueryingPrice = false;
                log("preload(queryPrice) failed. errorMsg:" + error.getMessage());
                OnSdkPriceError(error.getMessage());
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        // isQueryingPrice is cleared too, so the next query starts at once instead of being
        // dropped.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void notifyLoss(float curPrice) {

    }

    @Override
    public void notifyWin(float curPrice) {

    }

    @Override
    public void preload() {
        isHangUp = false;
        // No bid means no successful query since the last render; false marks it as not a no-fill.
        if (bid == null) {
            log("No bid to load.");
            onSdkAdLoadError(false, "no Amazon bid");
            return;
        }
        onSdkAdStartLoading();
        // Reset so show() waits for this fetch; an earlier ad that loaded but was not shown is
        // replaced.
        isAdLoaded = false;
        interstitialAd = new ApsInterstitialAd(activity, this);
        interstitialAd.fetchAd(bid);
        // Each bid renders once; preload again without a new query reports "no Amazon bid".
        bid = null;
    }

    @Override
    public void show() {
        // With no rendered ad the caller still gets a close.
        if (interstitialAd == null || !isAdLoaded) {
            log("Show Error: not ready");
            onSdkAdClosed();
            return;
        }
        // Cleared before showing, so a second show() without a new load gets a close instead.
        isAdLoaded = false;
        interstitialAd.show();
    }

    @Override
    public void onAdLoaded(ApsAd ad) {
        isAdLoaded = true;
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(ApsAd ad) {
        log("Failed to load.");
        onSdkAdLoadError(false, "Amazon ad failed to load");
    }

    @Override
    public void onAdOpen(ApsAd ad) {
        // The game is paused when the ad opens, before the showing is reported.
        onPauseGameByAd();
        onSdkAdShowing();
        log("Show.");
    }

    @Override
    public void onAdClicked(ApsAd ad) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdClosed(ApsAd ad) {
        // With the ad cleared, show() after a close reports not ready until the next preload
        // loads.
        interstitialAd = null;
        onSdkAdClosed();
        log("Closed.");
    }
}
