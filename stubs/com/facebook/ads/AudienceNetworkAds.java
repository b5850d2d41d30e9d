package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Audience Network's SDK start: it completes on the main thread, as the SDK's does. */
public class AudienceNetworkAds {
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> initialized = true);
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
