/*
 * Gets an Amazon banner bid and turns it into a shown banner in three steps. bidQueryPrice sends
 * one request at a time for the slot and keeps the returned ApsAd in bid. preloadCacheAd renders
 * that bid once into a new view kept as the cache, swap exchanges the cache and the shown view,
 * and showCurrentAd moves the shown view into the banner layout. isQueryingPrice and isHangUp are
 * shared with the request callbacks, and destructCallback makes a pending answer be dropped. Load,
 * failure and click events of the rendered view come back to this object as its ApsAdListener and
 * go on to the base class.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdError;
import com.amazon.aps.ads.ApsAdFormat;
import com.amazon.aps.ads.ApsAdListener;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.ApsAdRequestListener;
import com.amazon.aps.ads.ApsAdView;
import com.amazon.device.ads.AdRegistration;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;

/**
 * Banner bidding adapter for Amazon. The price query requests a bid for the slot (adId) and
 * reports its price point (Amazon's encoded price, read by the game with its price table);
 * preloadCacheAd renders that bid into bannerViewCache, swap() moves it into bannerView, and
 * showCurrentAd() displays bannerView.
 */
public class AdAdapterBannerAmazonBid extends AdAdapterBanner implements IAdBidding, ApsAdListener {

    /** The bid of the latest price query, until preloadCacheAd renders it. */
    private ApsAd bid = null;
    /**
     * The view on screen; only swap() assigns it.
     */
    private ApsAdView bannerView = null;
    /**
     * The view the next bid renders into; after a swap it holds the previously shown view until
     * the next preloadCacheAd destroys it.
     */
    private ApsAdView bannerViewCache = null;
    /**
     * True from the start of a request until its answer or destructCallback; while true, further
     * queries return at once with no callback.
     */
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback so a late answer of the pending request is ignored; the next query
     * or preload clears it.
     */
    private boolean isHangUp = false;

    private void log(String txt) {
        Tool.log_v("", "Amazon Banner Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        hideBanner();
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        // Clearing here lets answers after a destructCallback be reported again.
        isHangUp = false;
        if (!AdRegistration.isInitialized()) {
            log("Amazon SDK isn't initiated.");
            OnSdkPriceError("Amazon SDK isn't initiated");
            return;
        }
        // The dropped query gets no callback of its own; the pending answer serves it.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish.");
            return;
        }
        isQueryingPrice = true;
        // Dropping the old bid means a preload during the query reports "no Amazon bid" instead of
        // rendering a stale bid.
        bid = null;
        log("Query price start.");

        new ApsAdRequest(adId, ApsAdFormat.BANNER).loadAd(new ApsAdRequestListener() {
            @Override
            public void onSuccess(ApsAd ad) {
                // After destructCallback the answer is ignored: bid stays null and no price or
                // error is reported.
                if (isHangUp) return;
                isQueryingPrice = false;
                bid = ad;
                log("Query price finished. Price point: " + ad.getPricePoint());
                // The price point is passed on as is.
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
        // Clearing isQueryingPrice lets the next bidQueryPrice start a new request at once instead
        // of being dropped.
        isHangUp = true;
        isQueryingPrice = false;
    }

    /**
     * Win and loss notices are ignored for Amazon.
     */
    @Override
    public void notifyLoss(float curPrice) {

    }

    @Override
    public void notifyWin(float curPrice) {

    }

    @Override
    public void preloadCacheAd() {
        isHangUp = false;
        // Happens when no query has succeeded since the last render, or the query is still
        // pending; false marks it as not a no-fill.
        if (bid == null) {
            log("No bid to load.");
            onSdkAdLoadError(false, "no Amazon bid");
            return;
        }
        onSdkAdStartLoading();
        // The replaced cache view, after a swap the old shown banner, is freed before it is
        // overwritten.
        if (bannerViewCache != null) {
            bannerViewCache.destroy();
        }
        bannerViewCache = new ApsAdView(activity, ApsAdFormat.BANNER, this);
        bannerViewCache.setScaleX(AdBannerCfg.getBannerScale());
        bannerViewCache.setScaleY(AdBannerCfg.getBannerScale());
        // The render result returns through onAdLoaded or onAdFailedToLoad on this object.
        bannerViewCache.fetchAd(bid);
        // Each bid renders once; a second preload without a new query reports "no Amazon bid".
        bid = null;
    }

    @Override
    public void showCurrentAd() {
        // bannerView is only set after swap(), so showing before the first swap does nothing.
        if (null == bannerView) {
            log("Banner is Null.");
            return;
        }
        // An Android view can have only one parent, so it is detached before addView, which would
        // throw otherwise.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // Background-image mode puts the banner in adViewBgLayout; the other layout is left
        // untouched.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerView);
        }
        // adLayout was hidden by hideBanner in init and becomes visible on the first show.
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void swap() {
        log("Swap.");
        // The views are exchanged, not overwritten, so the old shown view stays reachable and is
        // destroyed later instead of leaking.
        ApsAdView t = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = t;
    }

    @Override
    public void release() {
        // Both views are freed before the base class releases its own resources.
        destroyViews();
        log("Release Amazon banner resource.");
        super.release();
    }

    @Override
    public void onDestroy() {
        destroyViews();
        super.onDestroy();
    }

    private void destroyViews() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (bannerViewCache != null) {
            bannerViewCache.destroy();
            bannerViewCache = null;
        }
    }

    @Override
    public void onAdLoaded(ApsAd ad) {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(ApsAd ad) {
        log("Failed to load.");
        // No no-fill case is told apart here, so false is passed.
        onSdkAdLoadError(false, "Amazon ad failed to load");
    }

    @Override
    public void onAdOpen(ApsAd ad) {
        log("Opened.");
    }

    @Override
    public void onAdClicked(ApsAd ad) {
        // A click counts as a click and also pauses the game.
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdClosed(ApsAd ad) {
        log("Closed.");
    }
}
