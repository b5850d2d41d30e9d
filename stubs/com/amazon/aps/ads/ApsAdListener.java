package com.amazon.aps.ads;

/** Stand-in for the listener of a rendered Amazon Publisher Services ad (banner view or interstitial). */
public interface ApsAdListener {
    void onAdLoaded(ApsAd ad);

    void onAdFailedToLoad(ApsAd ad);

    void onAdOpen(ApsAd ad);

    void onAdClicked(ApsAd ad);

    void onAdClosed(ApsAd ad);
}
