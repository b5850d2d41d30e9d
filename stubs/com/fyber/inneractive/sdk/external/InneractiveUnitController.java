package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's unit controller: the way a spot's ad is shown, and its listener. */
public abstract class InneractiveUnitController<L> {
    InneractiveAdSpot adSpot;
    L eventsListener;

    public void setEventsListener(L listener) {
        eventsListener = listener;
    }

    void destroy() {
        eventsListener = null;
    }
}
