package com.amazon.aps.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Amazon Publisher Services' banner view: it renders a banner bid (once; another
 * format or a used bid fails to load), calling back on the main thread; the user's click on the
 * banner of a slot on screen comes from click.
 */
public class ApsAdView extends FrameLayout {
    private static final Set<ApsAdView> RENDERED = ConcurrentHashMap.newKeySet();

    private final ApsAdFormat format;
    private final ApsAdListener listener;
    private ApsAd ad;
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
            ad = bid;
            RENDERED.add(this);
            listener.onAdLoaded(bid);
        });
    }

    /** A destroyed view calls back no more. */
    public void destroy() {
        destroyed = true;
        RENDERED.remove(this);
        ad = null;
    }

    /** The user clicks the banner of this slot, if it is on screen. */
    public static void click(String slotUuid) {
        for (ApsAdView view : RENDERED) {
            if (view.ad != null && view.ad.slotUuid.equals(slotUuid) && view.isShown()) {
                view.listener.onAdClicked(view.ad);
            }
        }
    }
}
