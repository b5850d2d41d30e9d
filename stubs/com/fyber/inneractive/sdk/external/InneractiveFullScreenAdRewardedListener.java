package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's reward callback. */
public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
