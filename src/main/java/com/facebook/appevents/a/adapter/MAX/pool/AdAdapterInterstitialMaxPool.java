/*
 * Shows interstitials from several MAX ad units, loading them all and playing the one the pool
 * ranks highest. preload creates one ad object per unit on the first call, then starts loads only
 * for the units the pool says need one. The load callbacks forward a loaded or error event only
 * when the pool marks the round's result as due. show removes the chosen ad from the pool before
 * playing it, so its unit is loaded again on the next preload.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.MAX.AdAdapterMax;
import com.cyvebex.tool.Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial pool for AppLovin MAX: one MaxInterstitialAd per ad unit of the pool (adId holds
 * them comma-separated); show plays the loaded one with the highest revenue (see MaxAdPool).
 */
public class AdAdapterInterstitialMaxPool extends AdAdapter implements MaxAdListener {

    private MaxAdPool pool = null;
    private final Map<String, MaxInterstitialAd> ads = new HashMap<>();

    private void log(String txt) {
        Tool.log_v("", "MAX Interstitial Pool : " + adId + " : " + txt);
    }

    @Override
    public void preload() {
        if (!AdAdapterMax.isInitialized(activity)) {
            log("AppLovin SDK isn't initiated.");
            onSdkAdLoadError(false, "AppLovin SDK isn't initiated");
            return;
        }
        if (pool == null) {
            pool = new MaxAdPool(adId);
            for (String unit : pool.units) {
                MaxInterstitialAd ad = new MaxInterstitialAd(unit, activity);
                ad.setListener(this);
                ads.put(unit, ad);
            }
        }
        onSdkAdStartLoading();
        for (String unit : pool.startRound()) {
            ads.get(unit).loadAd();
        }
        // If the pool already holds an unshown ad, the round is reported loaded now. onAdLoaded
        // then stays silent for the rest of the round.
        if (pool.isLoadedAtStart()) {
            onSdkAdLoaded();
        }
        log("start preload");
    }

    @Override
    public void show() {
        // takeBest compares getRevenue. With units paying 0.002 and 0.003, the 0.003 ad is shown
        // and removed, while the other stays for the next show.
        MaxAd best = pool == null ? null : pool.takeBest();
        if (best == null) {
            log("Show Error: no loaded ad");
            // With nothing loaded, or before any preload, the caller still gets a close, so it
            // does not wait for one.
            onSdkAdClosed();
            return;
        }
        ads.get(best.getAdUnitId()).showAd();
    }

    @Override
    public void release() {
        for (MaxInterstitialAd ad : ads.values()) {
            ad.destroy();
        }
        ads.clear();
        pool = null;
        log("Release MAX interstitial pool.");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        log("Loaded " + ad.getAdUnitId());
        if (pool.onLoaded(ad)) {
            onSdkAdLoaded();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        log("Failed to load " + adUnitId + ". errorMsg : " + error.getMessage());
        if (pool.onFailed(adUnitId)) {
            onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, "【" + error.getCode() + "】" + error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        onPauseGameByAd();
        onSdkAdShowing();
        OnGotRealEcpm((float) (ad.getRevenue() * 1000));
        log("Show " + ad.getAdUnitId());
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
