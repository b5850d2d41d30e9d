package com.iab.omid.library.appodeal.adsession;

/**
 * Stand-in for the Open Measurement SDK's integration partner (the stand-in reads neither its name
 * nor its version).
 */
public final class Partner {

    private Partner() {
    }

    public static Partner createPartner(String name, String version) {
        return new Partner();
    }
}
