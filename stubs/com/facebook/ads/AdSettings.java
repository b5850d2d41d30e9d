package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's settings: whether it serves test ads. */
public class AdSettings {
    private static volatile boolean testMode;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static boolean isTestMode(Context context) {
        return testMode;
    }
}
