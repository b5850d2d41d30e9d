package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK's entry point: one instance for the app, started with the SDK key
 * of its initialization configuration (the start completes on the main thread, as the SDK's does),
 * holding the settings (mute) and opening the mediation debugger, which here only counts its
 * openings (mediationDebuggerShows, for a test).
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static int mediationDebuggerShows;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile String sdkKey;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sdkKey = configuration.getSdkKey();
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return sdkKey != null;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void showMediationDebugger() {
        mediationDebuggerShows++;
    }

    public static int mediationDebuggerShows() {
        return mediationDebuggerShows;
    }
}
