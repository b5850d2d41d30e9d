/*
 * Wraps one interstitial ad from the Google Mobile Ads SDK behind the AdAdapter contract, turning
 * SDK callbacks into the base class's onSdk* notifications. Either preload variant starts an
 * asynchronous load. On success, the ad is stored in interstitialAd, given the full-screen
 * callback and this object as paid-event listener, and onSdkAdLoaded is reported. show() displays
 * the held ad, or reports a close at once if none is held. The reference is cleared on dismiss,
 * show failure, load failure and release, so after a dismiss a new preload is needed before show()
 * can display anything.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyvebex.tool.Tool;

/**
 * Implements OnPaidEventListener itself so the same instance can be registered on each loaded ad.
 */
public class AdAdapterInterstitialAdmob extends AdAdapter implements OnPaidEventListener {

    /**
     * Null when nothing is loaded, or after the last ad was dismissed, failed to show, failed to
     * load or was released.
     */
    private InterstitialAd interstitialAd = null;

    /**
     * Does nothing while interstitialAd is null, so it must run after a loaded ad has been stored.
     */
    private void setInterstitialAdListener() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                /** Called when the ad is clicked. */
                @Override
                public void onAdClicked() {
                    onSdkAdClicked();
                    onPauseGameByAd();
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Clicked.");
                }

                /** Called when the ad is dismissed. */
                @Override
                public void onAdDismissedFullScreenContent() {
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Dismissed.");
                    // Clearing before onSdkAdClosed means a show() triggered from the close
                    // handling finds no ad and reports a close instead of showing this ad again.
                    interstitialAd = null;
                    onSdkAdClosed();
                }

                /** Called when the ad failed to show full screen content. */
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    interstitialAd = null;
                    super.onAdFailedToShowFullScreenContent(adError);
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Failed To Show, Close Ad.");
                    onSdkAdClosed();
                }

                /** Called when an impression is recorded for an ad. */
                @Override
                public void onAdImpression() {
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Ad recorded an impression.");
                }

                /** Called when ad is shown. */
                @Override
                public void onAdShowedFullScreenContent() {
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Show.");
                    onPauseGameByAd();
                }
            });
        }
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Reads the ad unit id and response info from the held ad, so it relies on interstitialAd
        // still being set when the SDK reports revenue.
        AdAdapterAdmob.onPaidEvent(adValue, interstitialAd.getAdUnitId(), adapterKey, interstitialAd.getResponseInfo());
    }

    @Override
    public void preload(String bidding_token) {
        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : start preload with token");

        // The bidding token and a fixed flag reach the AdMob mediation adapter as network extras;
        // only this variant attaches them.
        Bundle extras = new Bundle();
        extras.putString("placement_req_id", bidding_token);
        extras.putBoolean("is_hybrid_setup", true);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Loading is asynchronous: one of the callbacks below runs later, after
        // onSdkAdStartLoading has already been reported.
        InterstitialAd.load(activity, adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Stored first because setInterstitialAdListener skips its work on a null
                        // field and onPaidEvent reads the field.
                        interstitialAd = ad;
                        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Loaded.");
                        setInterstitialAdListener();
                        interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                        interstitialAd = null;
                        // The flag is true only for the no-fill code; the text puts the code in
                        // brackets before the message, e.g. code 5 with message "Timeout" gives
                        // 【5】Timeout.
                        onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
                    }
                }
        );
        onSdkAdStartLoading();
    }

    @Override
    public void release() {
        // Only drops the reference; a load still in flight can set it again when its callback
        // arrives.
        interstitialAd = null;
        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Release admob interstitial resource.");
    }

    @Override
    public void show() {
        super.show();
        if (interstitialAd != null) {
            // Showing is reported before the SDK call; the shown, dismissed or failed callbacks
            // follow later.
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            // With no loaded ad the caller still receives a close, so the show request always ends
            // in a close notification.
            onSdkAdClosed();
            Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Closed");
        }
    }

    @Override
    public void preload() {
        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : start preload");
        // Plain request with no extras or request agent; the callbacks below match the token
        // variant.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Loaded.");
                        setInterstitialAdListener();
                        interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                        interstitialAd = null;
                        onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
                    }
                }
        );
        onSdkAdStartLoading();
    }
}
