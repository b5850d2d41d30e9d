package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Stand-in for LevelPlay's interstitial ad: it loads from the ad unit's fill, is ready once
 * loaded, and a show runs displayed, closed.
 */
public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LevelPlay.load(adUnitId, info -> {
            loaded = info;
            listener.onAdLoaded(info);
        }, listener::onAdLoadFailed);
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    /**
     * Ignores the activity and opens nothing: displayed and closed come back to back, whereas
     * LevelPlay closes only when the player dismisses the ad.
     */
    public void showAd(Activity activity) {
        LevelPlayAdInfo info = loaded;
        loaded = null;
        LevelPlay.main.post(() -> {
            if (info == null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(509, "No ads to show"), null);
                return;
            }
            listener.onAdDisplayed(info);
            listener.onAdClosed(info);
        });
    }
}
