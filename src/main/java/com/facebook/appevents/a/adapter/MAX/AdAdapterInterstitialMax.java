package com.facebook.appevents.a.adapter.MAX;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter for AppLovin MAX. One MaxInterstitialAd per ad unit is made on the first
 * preload and reloaded by the later ones; the revenue of the ad shown goes to the game as its eCPM.
 */
public class AdAdapterInterstitialMax extends AdAdapter implements MaxAdListener {

    private MaxInterstitialAd interstitialAd = null;

    private void log(String txt) {
        Tool.log_v("", "MAX Interstitial : " + adId + " : " + txt);
    }

    @Override
    public void preload() {
        if (!AdAdapterMax.isInitialized(activity)) {
            log("AppLovin SDK isn't initiated.");
            onSdkAdLoadError(false, "AppLovin SDK isn't initiated");
            return;
        }
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(adId, activity);
            interstitialAd.setListener(this);
        }
        onSdkAdStartLoading();
        interstitialAd.loadAd();
        log("start preload");
    }

    @Override
    public void show() {
        // With no ready ad the caller still gets a close.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            log("Show Error: not ready");
            onSdkAdClosed();
            return;
        }
        interstitialAd.showAd();
    }

    @Override
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        log("Release MAX interstitial resource.");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        log("Failed to load. errorMsg : " + error.getMessage());
        // Only the MAX no-fill code passes true.
        onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, "【" + error.getCode() + "】" + error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        onPauseGameByAd();
        onSdkAdShowing();
        // MAX revenue is per impression; times 1000 it is the eCPM.
        OnGotRealEcpm((float) (ad.getRevenue() * 1000));
        log("Show.");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        onSdkAdClosed();
        log("Closed.");
    }
}
