package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Audience Network's banner view: a load (with or without a bid payload) fills when
 * the host runner or a test set a fill for the placement (setFill; none set: no fill), calling back
 * on the main thread; the user's click on the banner of a placement on screen comes from click.
 */
public class AdView extends FrameLayout implements Ad {
    private static final Set<String> FILLS = ConcurrentHashMap.newKeySet();
    private static final Set<AdView> LOADED = ConcurrentHashMap.newKeySet();

    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdLoadConfig.Builder<AdListener> buildLoadAdConfig() {
        return new AdLoadConfig.Builder<>();
    }

    public void loadAd(AdLoadConfig<AdListener> config) {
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
            LOADED.add(this);
            listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        LOADED.remove(this);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** Loads of this placement fill from now on. */
    public static void setFill(String placementId) {
        FILLS.add(placementId);
    }

    /** The user clicks the banner of this placement, if it is on screen. */
    public static void click(String placementId) {
        for (AdView view : LOADED) {
            if (view.placementId.equals(placementId) && view.isShown()) {
                view.listener.onAdClicked(view);
            }
        }
    }
}
