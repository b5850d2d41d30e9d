package com.unity3d.mediation;

/** Stand-in for LevelPlay's info of a loaded ad: the network that won and its revenue. */
public class LevelPlayAdInfo {
    private final String adNetwork;
    private final double revenue;

    LevelPlayAdInfo(String adNetwork, double revenue) {
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public double getRevenue() {
        return revenue;
    }
}
