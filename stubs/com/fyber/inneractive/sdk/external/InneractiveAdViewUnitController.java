/*
 * bindView does nothing until the spot's request has succeeded; each attach to a window registers
 * the banner for clickAd and reports an impression again, so re-binding repeats the impression.
 */
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Fyber SDK's banner controller: binds the spot's ready ad as a 320x50 dp view
 * into a parent; it logs an impression when it comes on screen. A banner has no close.
 */
public class InneractiveAdViewUnitController extends InneractiveUnitController<InneractiveAdViewEventsListener>
        implements InneractiveAdManager.OnScreen {
    private FrameLayout adView;

    public void bindView(ViewGroup parent) {
        if (adSpot == null || !adSpot.ready) {
            return;
        }
        if (adView == null) {
            adView = new FrameLayout(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            adView.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    InneractiveAdManager.opened(adSpot.spotId, InneractiveAdViewUnitController.this);
                    if (eventsListener != null) {
                        eventsListener.onAdImpression(adSpot);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    InneractiveAdManager.closed(adSpot.spotId, InneractiveAdViewUnitController.this);
                }
            });
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        parent.addView(adView);
    }

    @Override
    void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        super.destroy();
    }

    @Override
    public void click() {
        if (eventsListener != null) {
            eventsListener.onAdClicked(adSpot);
        }
    }

    @Override
    public void close() {
    }
}
