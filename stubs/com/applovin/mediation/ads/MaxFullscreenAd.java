package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the part that AppLovin MAX's full-screen ads (MaxInterstitialAd, MaxRewardedAd)
 * share: a load fills from the revenue set for the ad unit (none set: no fill), calling back on
 * the main thread; a ready ad shows once (displayed), then the user's click and close come from the
 * host runner or a test (the static click and close of the two ad classes).
 */
abstract class MaxFullscreenAd {
    /** Revenue of a fill by ad unit id. */
    static final Map<String, Double> FILLS = new ConcurrentHashMap<>();
    /** The ad on screen by ad unit id. */
    static final Map<String, MaxFullscreenAd> SHOWING = new ConcurrentHashMap<>();

    final String adUnitId;
    MaxAdListener listener;
    private MaxAd ready;
    MaxAd shown;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Double revenue = FILLS.get(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (revenue == null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxErrorCode.NO_FILL, "No Fill"));
                return;
            }
            ready = new MaxAd(adUnitId, revenue);
            listener.onAdLoaded(ready);
        });
    }

    public boolean isReady() {
        return ready != null;
    }

    /** As in the SDK, a show without a ready ad does nothing. */
    public void showAd() {
        if (ready == null) {
            return;
        }
        MaxAd ad = ready;
        shown = ad;
        ready = null;
        SHOWING.put(adUnitId, this);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdDisplayed(ad));
    }

    /** A destroyed ad calls back no more. */
    public void destroy() {
        destroyed = true;
        ready = null;
        SHOWING.remove(adUnitId, this);
    }

    static void click(String adUnitId) {
        MaxFullscreenAd ad = SHOWING.get(adUnitId);
        if (ad != null) {
            ad.listener.onAdClicked(ad.shown);
        }
    }

    static void close(String adUnitId) {
        MaxFullscreenAd ad = SHOWING.remove(adUnitId);
        if (ad != null) {
            ad.listener.onAdHidden(ad.shown);
        }
    }
}
