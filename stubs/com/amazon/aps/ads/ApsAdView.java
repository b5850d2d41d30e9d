package com.amazon.aps.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Amazon Publisher Services' banner view: it renders a banner bid (once; another
 * format or a used bid fails to load), calling back on the main thread.
 */
public class ApsAdView extends FrameLayout {
    private final ApsAdFormat format;
    private final ApsAdListener listener;
    private boolean destroyed;

    public ApsAdView(Context context, ApsAdFormat format, ApsAdListener listener) {
        super(context);
        this.format = format;
        this.listener = listener;
    }

    public void fetchAd(ApsAd bid) {
        boolean taken = bid.takeFor(format);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (!taken) {
                listener.onAdFailedToLoad(bid);
                return;
            }
            listener.onAdLoaded(bid);
        });
    }

    /** A destroyed view calls back no more. */
    public void destroy() {
        destroyed = true;
    }
}
