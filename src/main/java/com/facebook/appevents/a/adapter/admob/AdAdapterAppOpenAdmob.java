/*
 * Loads and shows one AdMob app-open ad per adapter instance. preload either reports an already
 * cached ad as loaded or requests a new one, storing the ad and its load time. show displays it
 * only when no app-open ad is already on screen and the cached ad is under four hours old. Each
 * step is reported through the base class's onSdk hooks, and paid impressions go to
 * AdAdapterAdmob.onPaidEvent.
 */
package com.facebook.appevents.a.adapter.admob;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.ads.AdClock;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cyvebex.application.MyApplication;
import com.cyvebex.tool.Tool;

import java.util.Date;

public class AdAdapterAppOpenAdmob extends AdAdapter implements OnPaidEventListener {

    /**
     * Copied from adId at the start of each preload.
     */
    private String AD_UNIT_ID = "";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Wall-clock milliseconds from the last successful load; isAdAvailable measures the ad's age
     * from this value.
     */
    private long loadTime = 0;

    public static MyApplication myApplication;

    /**
     * Static, so while any instance's app-open ad is on screen, show on every instance returns
     * early.
     */
    private static boolean isShowingAd = false;

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * For numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms, and exactly that age counts as
     * expired.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = AdClock.now() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        // Both the cached ad and its age matter: a loaded ad older than four hours is treated as
        // unavailable.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // This listener is only registered on a loaded ad in onAdLoaded, so appOpenAd is set
        // whenever this runs.
        AdAdapterAdmob.onPaidEvent(adValue, appOpenAd.getAdUnitId(), adapterKey, appOpenAd.getResponseInfo());
    }

    @Override
    public void preload() {
        AD_UNIT_ID = adId;

        // A still-valid cached ad is reported as loaded again without sending a new request.
        if(isAdAvailable()) {
            onSdkAdLoaded();
            Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : loaded.");
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        appOpenAd.setOnPaidEventListener(AdAdapterAppOpenAdmob.this);
                        onSdkAdLoaded();
                        Tool.log_v("【AD】", "AdMob Open : " + adId + " : loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if(loadAdError == null) {
                            onSdkAdLoadError(false, "load app open ads error");
                            Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : load error. Ad is null.");
                            return;
                        }
                        // The first argument is true here but false for a null error. The logged
                        // response info may print as "null".
                        Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : load error. error: " + loadAdError.toString());
                        // the response info may be missing, e.g. when the request never reached the server
                        onSdkAdLoadError(true, String.valueOf(loadAdError.getResponseInfo()));
                    }
                };
        AdRequest request = getAdRequest();
        // The application context is used for loading, and the start-loading hook fires right
        // after the request is issued.
        AppOpenAd.load(
                activity.getApplicationContext(), AD_UNIT_ID, request,
                loadCallback);
        onSdkAdStartLoading();
        Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : Preloading");
    }

    @Override
    public void show() {
        // Reports closed immediately so the caller is not left waiting for a show that will not
        // happen.
        if (isShowingAd || !isAdAvailable()) {
            onSdkAdClosed();
            Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : Closed");
            return;
        }

        onSdkAdShowing();

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Clearing the ad makes isAdAvailable false, so the next preload fetches a
                        // fresh one.
                        appOpenAd = null;
                        isShowingAd = false;
                        onSdkAdClosed();
                        Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : Closed");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // On a failed show, the cached ad and isShowingAd are left as they were.
                        onSdkAdClosed();
                        Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : Show failed");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The game is paused and the static flag set only once the ad is actually
                        // on screen.
                        onPauseGameByAd();
                        isShowingAd = true;
                        Tool.log_v("【AD】", "AdMob Interstitial Open : " + adId + " : Showing");
                    }
                };
        // The callback must be attached before show so that the dismiss and fail events are
        // received.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }
}
