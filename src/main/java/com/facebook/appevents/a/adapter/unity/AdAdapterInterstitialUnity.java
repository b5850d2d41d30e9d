/*
 * Shows Unity Ads interstitials for one placement, adId. preload asks the SDK to load that
 * placement and reports the start, the load and any load error. isLoaded links the two steps: the
 * load callback sets it, and show takes it back before showing, so each load serves one showing.
 * Show failures and every completion state end as a close event.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Interstitial adapter for Unity Ads. adId is the placement id; isLoaded says whether a loaded ad
 * waits for show().
 */
public class AdAdapterInterstitialUnity extends AdAdapter {

    /**
     * Only the load callback sets this to true; preload, show and release clear it.
     */
    private boolean isLoaded = false;

    @Override
    public void init(Activity act, String adapterKey, String adId, int adType) {
        super.init(act, adapterKey, adId, adType);
        log("Init.");
    }

    @Override
    public void preload() {
        if (!UnityAds.isInitialized()) {
            log("Unity Ads isn't initiated.");
            onSdkAdLoadError(false, "Unity Ads isn't initiated");
            return;
        }
        // Cleared before loading, so a show during the load reports a close instead of showing the
        // placement early.
        isLoaded = false;
        onSdkAdStartLoading();
        UnityAds.load(adId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // placementId is not checked; the listener belongs to this one load of adId.
                isLoaded = true;
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                log("Failed to load. error: " + error + " errorMsg: " + message);
                // Only NO_FILL passes true, as AdMob's no-fill code does.
                onSdkAdLoadError(error == UnityAds.UnityAdsLoadError.NO_FILL, "【" + error + "】" + message);
            }
        });
    }

    @Override
    public void show() {
        // With no loaded ad, the caller gets a close.
        if (!isLoaded) {
            onSdkAdClosed();
            return;
        }
        // A loaded ad shows once.
        isLoaded = false;
        UnityAds.show(activity, adId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                log("Failed To Show, Close Ad. " + message);
                // A failed show still ends in a close event, as a finished one does.
                onSdkAdClosed();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show.");
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Skipped and completed showings alike end as a close for an interstitial.
                log("Closed.");
                onSdkAdClosed();
            }
        });
    }

    @Override
    public void release() {
        // Only the flag is cleared; show then reports a close until the next successful preload.
        isLoaded = false;
        Tool.log_v("【AD】", "Unity Interstitial : " + adId + " : Release unity interstitial resource.");
    }

    private void log(String message) {
        Tool.log_v("【AD】", "Unity Interstitial : " + adId + " : " + message);
    }
}
