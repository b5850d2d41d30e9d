package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the part that Audience Network's full-screen ads (InterstitialAd, RewardedVideoAd)
 * share: a load (with or without a bid payload) fills when the host runner or a test set a fill
 * for the placement (none set: no fill), calling back on the main thread; a loaded ad shows once
 * and stays on screen until the user closes it (closeAd of its class).
 */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    /** The placements that fill. */
    static final Set<String> FILLS = ConcurrentHashMap.newKeySet();
    /** The shown ads, by placement. */
    static final Map<String, FullScreenAd<?>> ON_SCREEN = new ConcurrentHashMap<>();

    private final String placementId;
    L listener;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig.Builder<L> buildLoadAdConfig() {
        return new AdLoadConfig.Builder<>();
    }

    public void loadAd(AdLoadConfig<L> config) {
        listener = config.listener;
        boolean fill = FILLS.contains(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (!fill) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once; false without one. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        ON_SCREEN.put(placementId, this);
        new Handler(Looper.getMainLooper()).post(this::onShown);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    abstract void onShown();
}
