package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/**
 * Stand-in for the Fyber SDK's full-screen controller: shows the spot's ready ad once (the user
 * closes it before its end, so the rewarded listener hears nothing).
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListener>
        implements InneractiveAdManager.OnScreen {

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
    }

    public void show(Activity activity) {
        if (adSpot == null || !adSpot.ready) {
            return;
        }
        adSpot.ready = false;
        InneractiveAdManager.opened(adSpot.spotId, this);
        InneractiveAdManager.MAIN.post(() -> {
            if (eventsListener != null) {
                eventsListener.onAdImpression(adSpot);
            }
        });
    }

    @Override
    public void click() {
        if (eventsListener != null) {
            eventsListener.onAdClicked(adSpot);
        }
    }

    @Override
    public void close() {
        InneractiveAdManager.closed(adSpot.spotId, this);
        if (eventsListener != null) {
            eventsListener.onAdDismissed(adSpot);
        }
    }
}
