package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's ad request for a spot id. */
public class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
