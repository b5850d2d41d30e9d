package com.amazon.aps.ads;

/** Stand-in for the listener of an Amazon Publisher Services bid request. */
public interface ApsAdRequestListener {
    void onSuccess(ApsAd ad);

    void onFailure(ApsAdError error);
}
