package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/**
 * Stand-in for the Fyber SDK's full-screen controller: shows the spot's ready ad once; watched to
 * the end it calls the rewarded listener (when one is set) before the dismiss.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListener>
        implements InneractiveAdManager.OnScreen {
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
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
    public void finish() {
        if (rewardedListener != null) {
            rewardedListener.onAdRewarded(adSpot);
        }
        close();
    }

    @Override
    public void close() {
        InneractiveAdManager.closed(adSpot.spotId, this);
        if (eventsListener != null) {
            eventsListener.onAdDismissed(adSpot);
        }
    }
}
