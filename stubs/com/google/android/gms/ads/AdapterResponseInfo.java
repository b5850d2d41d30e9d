package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad source that filled a request (the AdMob network itself). */
public final class AdapterResponseInfo {
    private final String adUnitId;

    AdapterResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdSourceName() {
        return "AdMob Network";
    }

    public String getAdSourceId() {
        return "admob";
    }

    public String getAdSourceInstanceName() {
        return adUnitId;
    }

    public String getAdSourceInstanceId() {
        return adUnitId;
    }
}
