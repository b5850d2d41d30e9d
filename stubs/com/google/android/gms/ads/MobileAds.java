package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK. An ad unit fills only when the host runner or a test set
 * a fill for it (setFill: the value an impression pays, in micros); with none, a load fails with
 * code 3, no fill. setUser says what the viewer of a shown ad does (click, watch to the end).
 * Callbacks come on the main thread, as the SDK's do.
 */
public class MobileAds {
    static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, Long> fills = new ConcurrentHashMap<>();
    static volatile boolean userClicks = false;
    static volatile boolean userWatchesToEnd = true;
    private static volatile boolean appMuted = false;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void setFill(String adUnitId, long valueMicros) {
        fills.put(adUnitId, valueMicros);
    }

    public static void setUser(boolean clicks, boolean watchesToEnd) {
        userClicks = clicks;
        userWatchesToEnd = watchesToEnd;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        main.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Loads for the ad unit: later, on the main thread, its fill's value or the no-fill error. */
    static void load(String adUnitId, Consumer<Long> onFill, Consumer<LoadAdError> onError) {
        Long value = adUnitId == null ? null : fills.get(adUnitId);
        main.post(() -> {
            if (value == null) {
                onError.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            } else {
                onFill.accept(value);
            }
        });
    }
}
