package com.applovin.mediation;

/** Stand-in for a loaded AppLovin MAX ad: its ad unit and the revenue (USD per impression) it was filled at. */
public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }
}
