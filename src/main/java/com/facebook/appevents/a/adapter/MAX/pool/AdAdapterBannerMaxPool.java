/*
 * Keeps a banner view per pool unit, loads them through the shared MaxAdPool bookkeeping and moves
 * the winner into the banner layout. preloadCacheAd builds the views once, then asks the pool
 * which units to load this round. The load callbacks report to the game only when the pool says
 * the round's single result is due. showCurrentAd takes the best loaded ad out of the pool, so
 * each loaded ad is shown once and its unit is reloaded on the next preload.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.MAX.AdAdapterMax;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner pool for AppLovin MAX: one MaxAdView per ad unit of the pool (adId holds them
 * comma-separated). showCurrentAd puts the loaded view with the highest revenue in the banner
 * layout (see MaxAdPool); with none loaded it shows the current view again.
 */
public class AdAdapterBannerMaxPool extends AdAdapterBanner implements MaxAdViewAdListener {

    private MaxAdPool pool = null;
    private final Map<String, MaxAdView> views = new HashMap<>();
    /** The view in the banner layout, null until the first show of a loaded ad. */
    private MaxAdView currentView = null;

    private void log(String txt) {
        Tool.log_v("", "MAX Banner Pool : " + adId + " : " + txt);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        hideBanner();
        log("init");
    }

    @Override
    public void preloadCacheAd() {
        if (!AdAdapterMax.isInitialized(activity)) {
            log("AppLovin SDK isn't initiated.");
            onSdkAdLoadError(false, "AppLovin SDK isn't initiated");
            return;
        }
        // Views are created once per pool and kept across rounds. release clears both the map and
        // the pool, so a preload after release rebuilds them.
        if (pool == null) {
            pool = new MaxAdPool(adId);
            for (String unit : pool.units) {
                MaxAdView view = new MaxAdView(unit, activity);
                view.setListener(this);
                view.setScaleX(AdBannerCfg.getBannerScale());
                view.setScaleY(AdBannerCfg.getBannerScale());
                views.put(unit, view);
            }
        }
        onSdkAdStartLoading();
        // Only units that are neither loaded nor still loading are started. A unit holding an
        // unshown ad keeps it, and a slow load is not requested twice.
        for (String unit : pool.startRound()) {
            views.get(unit).loadAd();
        }
        // When an ad from an earlier round is still unshown, the round reports loaded at once. Any
        // onAdLoaded later in the same round then reports nothing.
        if (pool.isLoadedAtStart()) {
            onSdkAdLoaded();
        }
        log("start preload");
    }

    @Override
    public void showCurrentAd() {
        MaxAd best = pool == null ? null : pool.takeBest();
        if (best != null) {
            // With no newly loaded ad, currentView keeps the view last shown. That view is put in
            // the layout again, and no eCPM is reported.
            currentView = views.get(best.getAdUnitId());
        }
        if (currentView == null) {
            log("Banner is Null.");
            return;
        }
        // A view can have only one parent, so it is detached from its old parent before being
        // added to the layout.
        if (currentView.getParent() != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(currentView);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(currentView);
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
        if (best != null) {
            OnGotRealEcpm((float) (best.getRevenue() * 1000));
        }
    }

    @Override
    public void swap() {

    }

    @Override
    public void release() {
        for (MaxAdView view : views.values()) {
            view.destroy();
        }
        views.clear();
        pool = null;
        currentView = null;
        log("Release MAX banner pool.");
        super.release();
    }

    @Override
    public void onDestroy() {
        for (MaxAdView view : views.values()) {
            view.destroy();
        }
        super.onDestroy();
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
        // An error is reported only once no unit is loading and none is loaded, and at most once a
        // round. With units a and b both loading, a's failure alone reports nothing.
        if (pool.onFailed(adUnitId)) {
            onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, "error " + error.getCode());
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        log("Displayed.");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        log("Hidden.");
    }
}
