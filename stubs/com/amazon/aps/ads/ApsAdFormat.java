package com.amazon.aps.ads;

/** Stand-in for Amazon Publisher Services' ad formats. */
public enum ApsAdFormat {
    BANNER,
    INTERSTITIAL
}
