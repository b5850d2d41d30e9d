/*
 * A request answers on the main thread after requestAd returns; a destroy before that clears the
 * listener, so the answer is dropped and the spot stays not ready.
 */
package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the Fyber SDK's ad spot: requests an ad for a spot id and holds it, ready, until its
 * unit controller shows it.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController<?> controller;
    private RequestListener requestListener;
    String spotId;
    boolean ready;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController<?> controller) {
        this.controller = controller;
        controller.adSpot = this;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        spotId = request.spotId;
        ready = false;
        InneractiveAdManager.MAIN.post(() -> {
            if (requestListener == null) {
                return;
            }
            if (InneractiveAdManager.hasFill(spotId)) {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            } else {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        requestListener = null;
        if (controller != null) {
            controller.destroy();
        }
    }
}
