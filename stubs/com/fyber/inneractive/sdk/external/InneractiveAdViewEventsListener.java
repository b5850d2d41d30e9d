package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's banner (ad view) events. */
public interface InneractiveAdViewEventsListener {
    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdClicked(InneractiveAdSpot adSpot);
}
