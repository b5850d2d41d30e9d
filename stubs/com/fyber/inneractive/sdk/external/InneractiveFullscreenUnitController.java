package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/**
 * Stand-in for the Fyber SDK's full-screen controller: shows the spot's ready ad once; watched to
 * the end (finish), it calls the rewarded listener.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListener>
        implements InneractiveAdManager.OnScreen {
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    /**
     * The activity goes unused in this stub, unlike the Fyber SDK, which shows the ad full screen
     * from it.
     */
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

    void finish() {
        if (rewardedListener != null) {
            rewardedListener.onAdRewarded(adSpot);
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
