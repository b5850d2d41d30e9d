/*
 * Bids for and shows Mintegral banners using two view slots. bidQueryPrice() releases the old
 * cache view, builds a fresh 320x50 view and asks BidManager for a bid. On success, the bid token
 * is loaded into that cache view, and onLoadSuccessed reports the bid's price. preloadCacheAd()
 * reports whether the cache is ready, swap() exchanges the cache and shown views, and
 * showCurrentAd() puts bannerView into the layout. isQueryingPrice keeps queries from overlapping,
 * and isHangUp, set by destructCallback, mutes late results until the next query or preload.
 */
package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * Banner bidding adapter for Mintegral. A price query bids and loads the bid's banner into
 * bannerViewCache, swap() moves it into bannerView, and showCurrentAd() displays bannerView.
 */
public class AdAdapterBannerMintegralBid extends AdAdapterBanner implements IAdBidding, BannerAdListener {

    /**
     * The displayed banner; after a swap the previously shown view sits in the cache slot, and the
     * next query releases it.
     */
    private MBBannerView bannerView = null;
    private MBBannerView bannerViewCache = null;
    /**
     * Kept for the win and loss notices and for the price, and cleared at each query start, so a
     * notice sent before a new bid succeeds does nothing.
     */
    private BidResponsed bidResponsed = null;
    /** The cache holds the banner of the latest query, not yet swapped in. */
    private boolean isCacheReady = false;
    private boolean isQueryingPrice = false;
    /** Set by destructCallback so that late bid and load results are ignored. */
    private boolean isHangUp = false;

    private void log(String txt) {
        Tool.log_v("", "Mintegral Banner Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        hideBanner();
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        // Clearing the hang-up first re-enables callbacks for this query, even when it then fails
        // the init check.
        isHangUp = false;
        if (!AdAdapterMintegral.isInitialized()) {
            log("Mintegral SDK isn't initiated.");
            OnSdkPriceError("Mintegral SDK isn't initiated");
            return;
        }
        // A query while one is pending is dropped. The pending result answers it.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;
        // Cleared before the new bid, so a preloadCacheAd during the query reports a load error
        // instead of a stale banner.
        isCacheReady = false;
        bidResponsed = null;
        log("Query price start.");

        // Every query loads into a fresh view; the one it replaces in the cache is released.
        if (bannerViewCache != null) {
            bannerViewCache.release();
        }
        bannerViewCache = new MBBannerView(activity);
        bannerViewCache.init(new BannerSize(BannerSize.STANDARD_TYPE, 320, 50), adId);
        // Each cache view gets this listener, and a swapped-in view keeps it, so load results and
        // the click and close events of the shown view all arrive here.
        bannerViewCache.setBannerAdListener(this);

        BidManager bidManager = new BidManager(adId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                if (isHangUp) return;
                isQueryingPrice = false;
                log("bid failed. errorMsg:" + msg);
                OnSdkPriceError(msg);
            }

            @Override
            public void onSuccessed(BidResponsed response) {
                if (isHangUp) return;
                bidResponsed = response;
                // The banner loads into the cache view; isQueryingPrice stays true until
                // onLoadSuccessed or onLoadFailed ends the query.
                bannerViewCache.loadFromBid(response.getBidToken());
            }
        });
        bidManager.bid();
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
        if (bidResponsed != null) {
            bidResponsed.sendWinNotice(activity);
        }
    }

    @Override
    public void notifyLoss(float curPrice) {
        if (bidResponsed != null) {
            bidResponsed.sendLossNotice(activity, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        if (isHangUp) return;
        isQueryingPrice = false;
        isCacheReady = true;
        // isCacheReady is set before this check, so a banner with a zero price still counts as
        // ready. A price text of "1.25" reports 1.25, while "0" or unreadable text gives 0 and a
        // price error.
        float price = MintegralBidPrice.of(bidResponsed);
        log("Query price finished. eCPM: " + price);
        if (price > 0) {
            OnSdkPriceReady(price);
        } else {
            OnSdkPriceError("price is 0");
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String msg) {
        if (isHangUp) return;
        isQueryingPrice = false;
        log("preload(queryPrice) failed. errorMsg:" + msg);
        OnSdkPriceError(msg);
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        // The impression only logs; showing is reported by showCurrentAd.
        log("Showing.");
    }

    @Override
    public void onClick(MBridgeIds ids) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onCloseBanner(MBridgeIds ids) {
        onSdkAdClosed();
        log("Closed.");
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
        MBBannerView t = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = t;
        // The cache now holds the old shown view or null, so preloadCacheAd fails until a new
        // query loads a banner.
        isCacheReady = false;
    }

    @Override
    public void showCurrentAd() {
        if (bannerView == null) {
            log("Banner is Null.");
            return;
        }
        // A view that still has a parent is detached first, since ViewGroup.addView throws for a
        // child that already has one.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // The background-image setting picks the container, and the chosen one is emptied so only
        // this banner is in it.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerView);
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void release() {
        // Only the shown view is freed here; the cache view survives for a later swap, and
        // onDestroy frees both.
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
        Tool.log_v("【AD】", "Mintegral Banner Bid : " + adId + " : Release mintegral banner resource.");
        super.release();
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
        if (bannerViewCache != null) {
            bannerViewCache.release();
            bannerViewCache = null;
        }
        super.onDestroy();
    }
}
