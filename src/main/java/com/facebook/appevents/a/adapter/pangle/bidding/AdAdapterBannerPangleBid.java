/*
 * Bids for and shows Pangle 320x50 banners using two ad slots. bidQueryPrice() loads a banner. On
 * load, it destroys the old cache banner, stores the new one, binds its click and dismiss listener
 * and reports the price read from the banner's media extra info. preloadCacheAd() reports whether
 * the cache is ready, swap() exchanges the cache and shown banners, and showCurrentAd() puts
 * bannerAd's view into the layout. notifyWin and notifyLoss go to the cached banner only while it
 * is ready. isQueryingPrice keeps queries from overlapping, and isHangUp mutes late results.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;

/**
 * Banner bidding adapter for Pangle. A price query loads a banner into bannerAdCache, swap() moves
 * it into bannerAd, and showCurrentAd() displays bannerAd.
 */
public class AdAdapterBannerPangleBid extends AdAdapterBanner implements IAdBidding {

    /**
     * The displayed banner; after a swap the previously shown one sits in the cache slot, and the
     * next loaded banner destroys it.
     */
    private PAGBannerAd bannerAd = null;
    private PAGBannerAd bannerAdCache = null;
    /** The cache holds the banner of the latest query, not yet swapped in. */
    private boolean isCacheReady = false;
    private boolean isQueryingPrice = false;
    /** Set by destructCallback so that a late load result is ignored. */
    private boolean isHangUp = false;

    @Override
    public void init(Activity act, String adapterKey, String adId, int adType) {
        super.init(act, adapterKey, adId, adType);
        hideBanner();
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        // The hang-up is cleared before the init check, so even a query that fails here re-enables
        // callbacks.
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
        // Cleared for the whole query, so preloadCacheAd fails and win or loss notices send
        // nothing until a new banner loads.
        isCacheReady = false;
        log("Query price start.");
        PAGBannerAd.loadAd(adId, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), new PAGBannerAdLoadListener() {
            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                if (isHangUp) return;
                isQueryingPrice = false;
                // The banner being replaced is destroyed; after a swap this is the one that was
                // shown before.
                if (bannerAdCache != null) {
                    bannerAdCache.destroy();
                }
                bannerAdCache = ad;
                isCacheReady = true;
                // Click and dismiss events of this banner reach the base adapter through the
                // listener bound here, and it stays bound after a swap.
                bindAdListener(ad);
                // isCacheReady is already true, so a banner with a zero price stays usable. A
                // result above 0 is reported as the price; 0 gives a price error.
                float price = PangleBidPrice.of(ad.getMediaExtraInfo());
                log("Query price finished. eCPM: " + price);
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
        isHangUp = true;
        // Clearing isQueryingPrice lets the next query start at once instead of being dropped
        // while it waits for a result that isHangUp would ignore.
        isQueryingPrice = false;
    }

    @Override
    public void notifyWin(float curPrice) {
        // The win goes to the cached banner only; once swap clears isCacheReady, a later notice
        // sends nothing. The float price is widened to double for the SDK.
        if (isCacheReady) {
            bannerAdCache.win((double) curPrice);
        }
    }

    @Override
    public void notifyLoss(float curPrice) {
        if (isCacheReady) {
            // The loss carries the reason constant from PangleBidPrice and no winner details.
            bannerAdCache.loss((double) curPrice, PangleBidPrice.LOSS_REASON_PRICE, null);
        }
    }

    /**
     * The price query loaded the cache, so this reports loaded at once, or a load error when no
     * query has brought a banner.
     */
    @Override
    public void preloadCacheAd() {
        isHangUp = false;
        onSdkAdStartLoading();
        if (!isCacheReady) {
            onSdkAdLoadError(false, "no banner from the price query");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void swap() {
        log("Swap.");
        PAGBannerAd t = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = t;
        // The cache now holds the old shown banner or null, so preloadCacheAd fails until a new
        // query loads one.
        isCacheReady = false;
    }

    @Override
    public void showCurrentAd() {
        if (bannerAd == null) {
            log("Banner is Null.");
            return;
        }
        // The banner's view is detached from any earlier parent, since ViewGroup.addView throws
        // for a child that already has one.
        View view = bannerAd.getBannerView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(view);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(view);
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void release() {
        // Only the shown banner is destroyed here; the cached one survives for a later swap, and
        // onDestroy frees both.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        Tool.log_v("【AD】", "Pangle Banner Bid : " + adId + " : Release pangle banner resource.");
        super.release();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
        super.onDestroy();
    }

    private void bindAdListener(PAGBannerAd ad) {
        ad.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
                log("Showing.");
            }

            @Override
            public void onAdClicked() {
                // A click pauses the game through the base adapter, as in the other adapters.
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed() {
                onSdkAdClosed();
                log("Closed.");
            }
        });
    }

    private void log(String message) {
        Tool.log_v("", "Pangle Banner Bid : " + adId + " : " + message);
    }
}
