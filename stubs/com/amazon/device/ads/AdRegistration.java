package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for Amazon Publisher Services' registration: the app key that starts the SDK, and its
 * test-mode and logging switches.
 */
public class AdRegistration {
    private static volatile String appKey;
    private static volatile boolean testMode;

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
        testMode = enable;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /** The stand-in writes no SDK log, so there is nothing to switch. */
    public static void enableLogging(boolean enable) {
    }
}
