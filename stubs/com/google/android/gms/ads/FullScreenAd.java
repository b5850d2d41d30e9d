package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for what Google Mobile Ads' full-screen ads share: a loaded ad is shown once; the show
 * runs shown, impression (paid event), the viewer's click and reward (MobileAds.setUser), then
 * dismissed.
 */
public abstract class FullScreenAd {
    private final String adUnitId;
    private final long valueMicros;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown = false;

    protected FullScreenAd(String adUnitId, long valueMicros) {
        this.adUnitId = adUnitId;
        this.valueMicros = valueMicros;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(new AdapterResponseInfo(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /**
     * The activity goes unused, and the whole show, dismissal included, runs in one main-thread
     * post, unlike Google Mobile Ads, which displays the ad and dismisses it when the viewer
     * closes it.
     */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.main.post(() -> {
            FullScreenContentCallback callback = this.callback != null ? this.callback : new FullScreenContentCallback() {
            };
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(valueMicros));
            }
            if (MobileAds.userClicks) {
                callback.onAdClicked();
            }
            if (rewardListener != null && MobileAds.userWatchesToEnd) {
                rewardListener.onUserEarnedReward(new RewardItem());
            }
            callback.onAdDismissedFullScreenContent();
        });
    }

    /** Loads a full-screen ad of the unit and hands it, made by create, to the callback. */
    protected static <T extends FullScreenAd> void load(String adUnitId, java.util.function.Function<Long, T> create,
                                                         AdLoadCallback<T> callback) {
        MobileAds.load(adUnitId, value -> callback.onAdLoaded(create.apply(value)), callback::onAdFailedToLoad);
    }
}
