package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Facebook SDK's entry point: it keeps the executor that runs the SDK's
 * background work (graph requests, app links) and reports on the main thread that it is
 * initialised.
 */
public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    private static Executor executor = Executors.newSingleThreadExecutor();

    private FacebookSdk() {
    }

    public static void setExecutor(Executor executor) {
        FacebookSdk.executor = executor;
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static void sdkInitialize(Context applicationContext, final InitializeCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }
}
