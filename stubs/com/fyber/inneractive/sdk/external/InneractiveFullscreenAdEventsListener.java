package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's full-screen ad events. */
public interface InneractiveFullscreenAdEventsListener {
    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdClicked(InneractiveAdSpot adSpot);

    void onAdDismissed(InneractiveAdSpot adSpot);
}
