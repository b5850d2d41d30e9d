package com.amazon.aps.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Amazon Publisher Services' interstitial: it renders an interstitial bid (once;
 * another format or a used bid fails to load) and shows it (open), calling back on the main
 * thread; the user's close comes from the host runner or a test (close).
 */
public class ApsInterstitialAd {
    private static final Map<String, ApsInterstitialAd> SHOWING = new ConcurrentHashMap<>();

    private final ApsAdListener listener;
    private ApsAd ad;
    private ApsAd shown;

    public ApsInterstitialAd(Context context, ApsAdListener listener) {
        this.listener = listener;
    }

    public void fetchAd(ApsAd bid) {
        boolean taken = bid.takeFor(ApsAdFormat.INTERSTITIAL);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!taken) {
                listener.onAdFailedToLoad(bid);
                return;
            }
            ad = bid;
            listener.onAdLoaded(bid);
        });
    }

    /** Shows the rendered ad; without one it does nothing. */
    public void show() {
        ApsAd opened = ad;
        if (opened == null) {
            return;
        }
        ad = null;
        shown = opened;
        SHOWING.put(opened.slotUuid, this);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdOpen(opened));
    }

    /** The user closes the interstitial of this slot on screen. */
    public static void close(String slotUuid) {
        ApsInterstitialAd showing = SHOWING.remove(slotUuid);
        if (showing != null) {
            showing.listener.onAdClosed(showing.shown);
        }
    }
}
