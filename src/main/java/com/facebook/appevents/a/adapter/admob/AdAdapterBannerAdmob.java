package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.cyvebex.tool.Tool;

/**
 * Drives a single AdMob banner AdView for one ad unit. init creates the view and hides the banner.
 * Either preloadCacheAd overload loads an ad into it, optionally using a bidding token.
 * showCurrentAd moves the view into the plain or background container and makes the layout
 * visible. The view's listener maps SDK events to the base class's onSdk hooks, and the activity
 * lifecycle is passed through to the view.
 */
public class AdAdapterBannerAdmob extends AdAdapterBanner implements OnPaidEventListener {

    private AdView adView;

    private AdView createAdView(){
        // This local view shadows the field. It is returned to init, which stores it.
        AdView adView = new AdView(activity);

        adView.setAdUnitId(adId);
        //banner size
        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize(activity, adViewLayout));

        // Both axes use the same configured scale, so the aspect ratio is kept.
        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());

        // Descendants of the banner can never take focus, so it cannot pull focus from the
        // surrounding views.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Clicked. Left Application");
                super.onAdClicked();
                onSdkAdClicked();
                // A click is reported to the base class and also pauses the game.
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Closed");
                super.onAdClosed();
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Tool.log_v("【AD】","AdMob Banner : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                super.onAdFailedToLoad(loadAdError);
                // The first argument is true only for the SDK's no-fill code; every other failure
                // passes false, with the numeric code in the message.
                onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "error " + loadAdError.getCode());
            }

            @Override
            public void onAdLoaded() {
                Tool.log_v("【AD】","AdMob Banner : " + adId + " : Loaded");
                super.onAdLoaded();
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Tool.log_v("【AD】","AdMob Banner : " + adId + " : Opened");
                super.onAdOpened();
            }
        });
        // Paid impressions from this view are routed to the shared handler through onPaidEvent
        // below.
        adView.setOnPaidEventListener(this);

        return adView;
    }

    @Override
    public void preloadCacheAd(String token) {
        // The token is sent as the placement request id and marked as a hybrid setup, with the
        // same request agent as the query-info requests.
        Bundle admobExtras = new Bundle();
        admobExtras.putString("placement_req_id", token);
        admobExtras.putBoolean("is_hybrid_setup", true);
        AdRequest adRequest =
                new AdRequest
                        .Builder()
                        .setRequestAgent("gbid_for_inhouse")
                        .addNetworkExtrasBundle(AdMobAdapter.class, admobExtras)
                        .build();
        // The start-loading hook fires before loadAd, so it is recorded even if a result comes
        // back quickly. adView must already exist from init.
        onSdkAdStartLoading();
        adView.loadAd(adRequest);
        Tool.log_v("【AD】","AdMob Banner : " + adId + " : start preload with token");
    }

    @Override
    public void preloadCacheAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        onSdkAdStartLoading();
        adView.loadAd(adRequest);
        Tool.log_v("【AD】","AdMob Banner : " + adId + " : start preload");
    }

    public void addView() {
        Tool.log_v("【AD】","AdMob Banner : " + adId + " : Add View");
        // The background-image mode decides which container holds the banner; addView and
        // removeView must make the same choice.
        if(isBannerWithBackgroundImage() == false)
            adViewLayout.addView(adView);
        else
            adViewBgLayout.addView(adView);
    }

    public void removeView() {
        // removeAllViews clears every child of the chosen container, not just the banner.
        if(isBannerWithBackgroundImage() == false)
            adViewLayout.removeAllViews();
        else
            adViewBgLayout.removeAllViews();
    }

    @Override
    public void showCurrentAd() {
        // Removing first stops addView from hitting a view that already has a parent in this
        // container, which Android rejects with an exception.
        removeView();
        addView();

        adLayout.setVisibility(View.VISIBLE);

        Tool.log_v("【AD】","AdMob Banner : " + adId + " : Show");
        onSdkAdShowing();
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Tool.log_v("【AD】","AdMob Banner : " + adId + " : init");
        // The view has to exist before any preload or show. The banner starts hidden until
        // showCurrentAd.
        adView = createAdView();
        hideBanner();
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AdAdapterAdmob.onPaidEvent(adValue, adView.getAdUnitId(), adapterKey, adView.getResponseInfo());
    }

    @Override
    public void swap() {

    }

    @Override
    public void release() {
        // Detaches the view from whatever parent it has before destroying it. The field still
        // refers to the destroyed view.
        if (adView != null) {
            ViewGroup parent = (ViewGroup)adView.getParent();
            if(parent != null)
                parent.removeView(adView);
            adView.destroy();
            Tool.log_v("【AD】","AdMob Banner : " + adId + " : Release admob banner resource.");
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            ViewGroup parent = (ViewGroup)adView.getParent();
            if(parent != null)
                parent.removeView(adView);
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The view is paused before the base class's onPause and resumed after its onResume, so
        // the two calls mirror each other.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private static void log(String tag, String msg) {
        Tool.log_v("zglog", "AdAdapterBannerAdmob " + tag + " " + msg);
    }
}
