package com.google.ads.mediation.admob;

/** Stand-in for Google Mobile Ads' AdMob adapter: the class its network extras are keyed by. */
public final class AdMobAdapter {
}
