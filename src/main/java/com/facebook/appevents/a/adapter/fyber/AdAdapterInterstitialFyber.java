/*
 * Loads and shows Fyber interstitials. preload builds a new spot with a fullscreen controller and
 * a request listener and requests the ad, reporting loaded or a load error. show plays the ready
 * ad through the controller. Impression, click and dismiss events come back to this object and
 * become showing, click and close reports.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

/**
 * Interstitial adapter for Fyber. adId is the spot id; each preload requests a new spot, which
 * replaces the one held in adSpot.
 */
public class AdAdapterInterstitialFyber extends AdAdapter implements InneractiveFullscreenAdEventsListener {

    /**
     * The spot of the latest preload; it stays until the next preload or release.
     */
    private InneractiveAdSpot adSpot = null;
    /**
     * The fullscreen controller of adSpot; show() plays the ad through it.
     */
    private InneractiveFullscreenUnitController controller = null;

    @Override
    public void init(Activity act, String adapterKey, String adId, int adType) {
        super.init(act, adapterKey, adId, adType);
        log("Init.");
    }

    @Override
    public void preload() {
        // Without a started SDK the load fails at once, as not a no-fill.
        if (!InneractiveAdManager.wasInitialized()) {
            log("Fyber SDK isn't initiated.");
            onSdkAdLoadError(false, "Fyber SDK isn't initiated");
            return;
        }
        // The previous spot, shown or not, is freed before being replaced.
        if (adSpot != null) {
            adSpot.destroy();
        }
        adSpot = InneractiveAdSpotManager.get().createSpot();
        controller = new InneractiveFullscreenUnitController();
        // This object gets the impression, click and dismiss events of the ad.
        controller.setEventsListener(this);
        adSpot.addUnitController(controller);
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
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
        adSpot.requestAd(new InneractiveAdRequest(adId));
    }

    @Override
    public void show() {
        // With no ready ad, the caller gets a close.
        if (adSpot == null || !adSpot.isReady()) {
            onSdkAdClosed();
            return;
        }
        // Playing needs the activity, which the base class keeps from init.
        controller.show(activity);
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        // The impression marks the showing, and the game is paused while the ad is up.
        onSdkAdShowing();
        onPauseGameByAd();
        log("Show.");
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot spot) {
        // The dismiss is reported as the close of the ad.
        onSdkAdClosed();
        log("Closed.");
    }

    @Override
    public void release() {
        // Only the spot is freed; no base release is called.
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
        Tool.log_v("【AD】", "Fyber Interstitial : " + adId + " : Release fyber interstitial resource.");
    }

    private void log(String message) {
        Tool.log_v("【AD】", "Fyber Interstitial : " + adId + " : " + message);
    }
}
