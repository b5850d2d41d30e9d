package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for Amazon Publisher Services' registration: the app key that starts the SDK, and its
 * test-mode and logging switches (the stand-in serves no test ads and writes no log, so they switch
 * nothing).
 */
public class AdRegistration {
    private static volatile String appKey;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        return new AdRegistration();
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}
