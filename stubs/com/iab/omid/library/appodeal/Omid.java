package com.iab.omid.library.appodeal;

import android.content.Context;

/**
 * Stand-in for the Open Measurement SDK's entry point (the ad network's copy): activation, kept in
 * memory; the stand-in measures nothing, so the last activity is not kept.
 */
public final class Omid {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void activate(Context context) {
        active = true;
    }

    public static void updateLastActivity() {
    }
}
