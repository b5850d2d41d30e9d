package com.iab.omid.library.appodeal.adsession;

/**
 * Stand-in for the Open Measurement SDK's integration partner: a name and a version.
 */
public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
