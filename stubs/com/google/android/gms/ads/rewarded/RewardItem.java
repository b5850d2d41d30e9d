package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward a viewer earned. */
public final class RewardItem {
}
