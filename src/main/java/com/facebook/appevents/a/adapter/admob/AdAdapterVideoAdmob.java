/*
 * Wraps one rewarded ad from the Google Mobile Ads SDK behind the AdAdapter contract, mapping SDK
 * callbacks to the base class's onSdk* notifications. Either preload variant loads asynchronously.
 * On success, the ad is stored in rewardedVideoAd, the full-screen callback and this object as
 * paid-event listener are attached, and onSdkAdLoaded is reported. show() displays the stored ad
 * with a listener that records an earned reward, and the dismissal callback then reports either
 * the reward or a plain close. The reference is cleared on dismiss, show failure, load failure and
 * release, so each new show after a dismiss needs a fresh preload.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cyvebex.tool.Tool;

public class AdAdapterVideoAdmob extends AdAdapter implements OnPaidEventListener {

    /**
     * Package-visible holder of the loaded ad; null when none is loaded or after a dismiss, show
     * failure, load failure or release.
     */
    RewardedAd rewardedVideoAd;
    /**
     * Set to true only by the reward listener in show() and reset at each show. It is read on
     * dismiss to choose between reward and close.
     */
    private boolean isAdRewardGot = false;

    /**
     * Dereferences rewardedVideoAd without a null check, so both callers invoke it inside
     * onAdLoaded right after the field is assigned.
     */
    private void setRewardAdListener() {
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            /** Called when the ad is clicked. */
            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Clicked.");
            }

            /** Called when the ad is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Dismissed.");
                // Cleared before notifying, so a show() triggered by either notification finds no
                // ad and reports a close rather than reusing this one.
                rewardedVideoAd = null;
                // Each dismissal sends exactly one notification; for example, a user who closes
                // the ad before the reward listener fires gets onSdkAdClosed, not the reward.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            /** Called when the ad failed to show full screen content. */
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show reports a close without consulting isAdRewardGot.
                rewardedVideoAd = null;
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            /** Called when an impression is recorded for an ad. */
            @Override
            public void onAdImpression() {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Ad recorded an impression.");
            }

            /** Called when ad is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Show.");
                onPauseGameByAd();
            }
        });
    }



    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Reads the ad unit id and response info from the held ad, so it relies on rewardedVideoAd
        // still being set when the SDK reports revenue.
        AdAdapterAdmob.onPaidEvent(adValue, rewardedVideoAd.getAdUnitId(), adapterKey, rewardedVideoAd.getResponseInfo());
    }

    @Override
    public void preload(String bidding_token) {
        Tool.log_v("【AD】", "AdMob Video : " + adId + " : start preload with token");

        // The bidding token and a fixed flag reach the AdMob mediation adapter as network extras;
        // only this variant attaches them.
        Bundle extras = new Bundle();
        extras.putString("placement_req_id", bidding_token);
        extras.putBoolean("is_hybrid_setup", true);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Loading is asynchronous: one callback below runs later, after onSdkAdStartLoading has
        // already been reported.
        RewardedAd.load(activity,adId,
                adRequest, new RewardedAdLoadCallback(){
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Tool.log_v("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                        rewardedVideoAd = null;
                        // The flag is true only for the no-fill code; the text is the bracketed
                        // code followed by the message, e.g. code 5 and "Timeout" give 【5】Timeout.
                        onSdkAdLoadError(loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL, "【"+loadAdError.getCode()+"】"+loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        Tool.log_v("【AD】", "AdMob Video : " + adId + " : Loaded.");
                        // Must precede setRewardAdListener, which dereferences the field, and the
                        // paid-event registration, whose handler reads it.
                        rewardedVideoAd = rewardedAd;
                        setRewardAdListener();
                        rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);
                        onSdkAdLoaded();
                    }
                });
        onSdkAdStartLoading();
    }

    @Override
    public void release() {
        // Only drops the reference; a load still in flight can set it again when its callback
        // arrives.
        rewardedVideoAd = null;
        Tool.log_v("【AD】", "AdMob Video : " + adId + " :Release admob video resource.");
    }

    @Override
    public void show() {
        super.show();
        if (rewardedVideoAd != null){
            // Showing is reported before the SDK call; the reward, shown, dismissed or failed
            // callbacks follow later.
            onSdkAdShowing();
            // Only a reward earned during this showing counts on dismiss.
            isAdRewardGot = false;
            rewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Tool.log_v("【AD】", "AdMob Video : " + adId + " : Earned the reward.");
                    isAdRewardGot = true;
                }
            });
        }else {
            // With no loaded ad the caller still receives a close, and no reward is possible for
            // this request.
            onSdkAdClosed();
            Tool.log_v("【AD】", "AdMob Video : " + adId + " : Closed.");
        }
    }

    @Override
    public void preload() {
        Tool.log_v("【AD】", "AdMob Video : " + adId + " : start preload");

        // Plain request with no extras or request agent; the callbacks below match the token
        // variant.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity,adId,
                adRequest, new RewardedAdLoadCallback(){
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Tool.log_v("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                        rewardedVideoAd = null;
                        onSdkAdLoadError(loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL, "【"+loadAdError.getCode()+"】"+loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        Tool.log_v("【AD】", "AdMob Video : " + adId + " : Loaded.");
                        rewardedVideoAd = rewardedAd;
                        setRewardAdListener();
                        rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);
                        onSdkAdLoaded();
                    }
                });
        onSdkAdStartLoading();
    }
}
