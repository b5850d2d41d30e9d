package com.facebook.ads;

/** Stand-in for Audience Network's settings: the test-ad switch (the stand-in serves no real ads, so it switches nothing). */
public class AdSettings {

    public static void setTestMode(boolean testMode) {
    }
}
