/*
 * Loads and shows Fyber banners through two sets of spot and controller. preloadCacheAd builds a
 * new spot in spotCache with a view controller and a request listener, then requests the ad; the
 * listener turns the result into a loaded or load-error report. swap destroys the shown spot and
 * moves the cached pair into adSpot and controller, leaving the cache empty. showCurrentAd binds
 * the ready spot's view into the banner layout, and view events such as clicks come back to this
 * object.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.cyvebex.tool.Tool;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * Banner adapter for Fyber. adId is the spot id. A preload requests a new spot into spotCache, so
 * the banner on screen stays until swap() moves the new one in; showCurrentAd() binds adSpot's
 * view into the banner layout.
 */
public class AdAdapterBannerFyber extends AdAdapterBanner implements InneractiveAdViewEventsListener {

    /**
     * The spot on screen; only swap() assigns it.
     */
    private InneractiveAdSpot adSpot = null;
    /**
     * The view controller of adSpot; it binds the banner into a layout.
     */
    private InneractiveAdViewUnitController controller = null;
    /**
     * The spot of the latest preload until swap() takes it.
     */
    private InneractiveAdSpot spotCache = null;
    /**
     * The view controller of spotCache, moved with it on swap.
     */
    private InneractiveAdViewUnitController controllerCache = null;

    @Override
    public void init(Activity act, String adapterKey, String adId, int adType) {
        super.init(act, adapterKey, adId, adType);
        // The banner stays hidden until the first show.
        hideBanner();
        log("Init.");
    }

    @Override
    public void preloadCacheAd() {
        // Without a started SDK the load fails at once, as not a no-fill.
        if (!InneractiveAdManager.wasInitialized()) {
            log("Fyber SDK isn't initiated.");
            onSdkAdLoadError(false, "Fyber SDK isn't initiated");
            return;
        }
        // Preloading again before a swap frees the unused cached spot.
        if (spotCache != null) {
            spotCache.destroy();
        }
        spotCache = InneractiveAdSpotManager.get().createSpot();
        controllerCache = new InneractiveAdViewUnitController();
        // This object gets the impression and click events of the banner.
        controllerCache.setEventsListener(this);
        spotCache.addUnitController(controllerCache);
        spotCache.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
                log("Failed to load. error: " + errorCode);
                // Only NO_FILL passes true, as AdMob's no-fill code does.
                onSdkAdLoadError(errorCode == InneractiveErrorCode.NO_FILL, "【" + errorCode + "】");
            }
        });
        // Reported before requestAd, so the start of loading is reported before any result
        // callback.
        onSdkAdStartLoading();
        spotCache.requestAd(new InneractiveAdRequest(adId));
        log("Start preload.");
    }

    /** The loaded spot replaces the one on screen, which is destroyed. */
    @Override
    public void swap() {
        log("Swap.");
        if (adSpot != null) {
            // The spot leaving the screen is freed here.
            adSpot.destroy();
        }
        adSpot = spotCache;
        controller = controllerCache;
        // The cache is emptied, so a second swap with no preload between clears adSpot and
        // showCurrentAd then does nothing.
        spotCache = null;
        controllerCache = null;
    }

    @Override
    public void showCurrentAd() {
        // isReady is false until the request succeeds, so a spot still loading is not shown.
        if (adSpot == null || !adSpot.isReady()) {
            log("Banner is Null.");
            return;
        }
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            // bindView places the ad view inside the chosen layout.
            controller.bindView(adViewLayout);
        } else {
            adViewBgLayout.removeAllViews();
            controller.bindView(adViewBgLayout);
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        // Only logged; showing is reported by showCurrentAd.
        log("Showing.");
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        // A click counts as a click and also pauses the game.
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void release() {
        // The shown spot is freed before the base class releases its own resources.
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
        Tool.log_v("【AD】", "Fyber Banner : " + adId + " : Release fyber banner resource.");
        super.release();
    }

    @Override
    public void onDestroy() {
        // Both the shown and the cached spot are freed.
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
        if (spotCache != null) {
            spotCache.destroy();
            spotCache = null;
        }
        super.onDestroy();
    }

    private void log(String message) {
        Tool.log_v("【AD】", "Fyber Banner : " + adId + " : " + message);
    }
}
