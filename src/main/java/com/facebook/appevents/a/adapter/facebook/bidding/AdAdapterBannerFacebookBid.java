/*
 * Bids for Audience Network banners with this device's bidder token and shows the winning bid's
 * banner. bidQueryPrice answers inside the call, with the token or a price error, so
 * destructCallback has nothing to stop. loadCache builds a new AdView as the cache and loads it
 * with the bid payload, or with none from preloadCacheAd(); the load result returns through this
 * object's AdListener methods. swap exchanges the cache and the shown view, and showCurrentAd
 * moves the shown view into the banner layout. The two views are the only state.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;

/**
 * Banner bidding adapter for Audience Network. A price query sends this device's bidder token to
 * the game as the encrypted price (OnSdkGotEncryptCPM); preloadCacheAd(bid) loads the winning
 * bid's banner into bannerAdCache, swap() moves it into bannerAd, and showCurrentAd() displays
 * bannerAd.
 */
public class AdAdapterBannerFacebookBid extends AdAdapterBanner implements IAdBidding, AdListener {

    /**
     * The view on screen; only swap() assigns it.
     */
    private AdView bannerAd = null;
    /**
     * The view the next load goes into; after a swap it holds the old shown view until loadCache
     * or destroyViews frees it.
     */
    private AdView bannerAdCache = null;

    private void log(String txt) {
        Tool.log_v("", "Facebook Banner Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        hideBanner();
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        // Without a started SDK there is no token, so the query fails as a price error.
        if (!AudienceNetworkAds.isInitialized(activity)) {
            log("Facebook SDK isn't initiated.");
            OnSdkPriceError("Facebook SDK isn't initiated");
            return;
        }
        log("Query price: bidder token.");
        // The answer is given before this method returns.
        OnSdkGotEncryptCPM(BidderTokenProvider.getBidderToken(activity));
    }

    /** The token is taken at once, so no answer is ever pending. */
    @Override
    public void destructCallback() {
        log("Destruct Callback.");
    }

    @Override
    public void notifyLoss(float curPrice) {
        // Win and loss are only logged.
        log("Loss: " + curPrice);
    }

    @Override
    public void notifyWin(float curPrice) {
        log("Win: " + curPrice);
    }

    @Override
    public void preloadCacheAd() {
        // The no-argument preload loads with a null bid payload.
        loadCache(null);
    }

    @Override
    public void preloadCacheAd(String bid) {
        loadCache(bid);
    }

    private void loadCache(String bid) {
        // Reported as a load error, not a no-fill.
        if (!AudienceNetworkAds.isInitialized(activity)) {
            log("Facebook SDK isn't initiated.");
            onSdkAdLoadError(false, "Facebook SDK isn't initiated");
            return;
        }
        // Every load makes a fresh view; the cache it replaces is freed.
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
        // A new view for each load, of fixed height-50 banner size, placed on the slot adId.
        bannerAdCache = new AdView(activity, adId, AdSize.BANNER_HEIGHT_50);
        bannerAdCache.setScaleX(AdBannerCfg.getBannerScale());
        bannerAdCache.setScaleY(AdBannerCfg.getBannerScale());
        // The bid goes into the load config; the result comes back to onAdLoaded or onError on
        // this object.
        bannerAdCache.loadAd(bannerAdCache.buildLoadAdConfig().withAdListener(this).withBid(bid).build());
        onSdkAdStartLoading();
        log("start preload");
    }

    @Override
    public void showCurrentAd() {
        // bannerAd is only set after swap(), so showing before the first swap does nothing.
        if (null == bannerAd) {
            log("Banner is Null.");
            return;
        }
        // An Android view can have only one parent, so it is detached before addView, which would
        // throw otherwise.
        if (bannerAd.getParent() != null) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }
        // Background-image mode puts the banner in adViewBgLayout; the other layout is left
        // untouched.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd);
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void swap() {
        log("Swap.");
        // The views are exchanged, so the old shown view stays in the cache and is freed by the
        // next load or release.
        AdView t = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = t;
    }

    @Override
    public void release() {
        // Both views are freed before the base class releases its own resources.
        destroyViews();
        log("Release Facebook banner resource.");
        super.release();
    }

    @Override
    public void onDestroy() {
        destroyViews();
        super.onDestroy();
    }

    private void destroyViews() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        log("Failed to load " + ad.getPlacementId() + ". errorMsg : " + adError.getErrorMessage());
        // True only for the Audience Network no-fill code; the message is just the error code.
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "error " + adError.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {
        // A click counts as a click and also pauses the game.
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Only logged; showing is reported by showCurrentAd.
        log("Impression.");
    }
}
