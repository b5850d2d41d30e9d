package com.iab.omid.library.appodeal;

import android.content.Context;

/**
 * Stand-in for the Open Measurement SDK's entry point (the ad network's copy): activation and
 * the time of the last activity, kept in memory.
 */
public final class Omid {
    private static boolean active;
    private static long lastActivity;

    public static boolean isActive() {
        return active;
    }

    public static void activate(Context context) {
        active = true;
    }

    public static void updateLastActivity() {
        lastActivity = System.currentTimeMillis();
    }
}
