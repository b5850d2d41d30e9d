package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for AppLovin MAX's banner view: a load fills from the revenue the host runner or a test
 * set for the ad unit (setFill; none set: no fill), calling back on the main thread.
 */
public class MaxAdView extends FrameLayout {
    private static final Map<String, Double> FILLS = new ConcurrentHashMap<>();

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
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
            listener.onAdLoaded(new MaxAd(adUnitId, revenue));
        });
    }

    /** A destroyed view calls back no more. */
    public void destroy() {
        destroyed = true;
    }

    /** Loads of this ad unit fill from now on, at this revenue (USD per impression). */
    public static void setFill(String adUnitId, double revenue) {
        FILLS.put(adUnitId, revenue);
    }
}
