/*
 * Loads into one view and shows the last ad loaded into the base class's layouts. A load is
 * reported through onSdkAdStartLoading, and then onAdLoaded or onAdLoadFailed report back through
 * the base hooks. onAdLoaded's call to onSdkAdLoaded sets the flag that makes showBanner call
 * swap, which is empty here. Showing reports the loaded ad's revenue as eCPM.
 */
package com.facebook.appevents.a.adapter.MAX;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;

/**
 * Banner adapter for AppLovin MAX. One MaxAdView is made on the first preload (on the main thread)
 * and reused until release; showCurrentAd puts it in the banner layout.
 */
public class AdAdapterBannerMax extends AdAdapterBanner implements MaxAdViewAdListener {

    /**
     * Created lazily by preloadCacheAd and set back to null only by release.
     */
    private MaxAdView adView = null;
    /** The ad the view holds, null until a load succeeds. */
    private MaxAd loadedAd = null;

    private void log(String txt) {
        Tool.log_v("", "MAX Banner : " + adId + " : " + txt);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        hideBanner();
        log("init");
    }

    @Override
    public void preloadCacheAd() {
        // Without an initialised AppLovin SDK, the load is reported as a failure that is not a
        // no-fill (false), and no view is made.
        if (!AdAdapterMax.isInitialized(activity)) {
            log("AppLovin SDK isn't initiated.");
            onSdkAdLoadError(false, "AppLovin SDK isn't initiated");
            return;
        }
        if (adView == null) {
            adView = new MaxAdView(adId, activity);
            adView.setListener(this);
            adView.setScaleX(AdBannerCfg.getBannerScale());
            adView.setScaleY(AdBannerCfg.getBannerScale());
        }
        // Reported before loadAd, so the start is recorded before the view can report any result.
        onSdkAdStartLoading();
        // The same view reloads each time: a successful load replaces loadedAd, while a failed one
        // leaves the earlier ad for showCurrentAd.
        adView.loadAd();
        log("start preload");
    }

    @Override
    public void showCurrentAd() {
        // Nothing is shown and no showing is reported until a load has succeeded since the last
        // release.
        if (loadedAd == null) {
            log("Banner is Null.");
            return;
        }
        // Detaching first lets the one view move between the plain and the background layout,
        // because a view that has a parent can't be added to another.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The chosen layout is emptied before the view is added, so only this banner shows in it.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(adView);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(adView);
        }
        // Unlike hideBanner, this sets visibility directly rather than through runOnUiThread, so
        // showCurrentAd belongs on the UI thread.
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
        // MAX gives revenue per impression, so multiplying by 1000 gives eCPM: a revenue of 0.002
        // becomes 2.0.
        OnGotRealEcpm((float) (loadedAd.getRevenue() * 1000));
    }

    /**
     * Empty because the single adView is both the cached and the current ad, so the swap that
     * showBanner makes after a load has nothing to exchange.
     */
    @Override
    public void swap() {

    }

    @Override
    public void release() {
        // Clearing loadedAd as well means showCurrentAd does nothing until a new preload loads.
        if (adView != null) {
            adView.destroy();
            adView = null;
            loadedAd = null;
        }
        log("Release MAX banner resource.");
        super.release();
    }

    @Override
    public void onDestroy() {
        // Destroys the view but keeps both references, unlike release.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        log("Loaded.");
        loadedAd = ad;
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        log("Failed to load. errorMsg : " + error.getMessage());
        // Only MAX's NO_FILL code is reported as a no-fill; every other error is a plain failure,
        // with its code in the message.
        onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, "error " + error.getCode());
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
