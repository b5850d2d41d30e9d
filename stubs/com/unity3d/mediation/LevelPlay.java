package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the LevelPlay (IronSource) SDK. An init with an app key succeeds; an ad unit fills
 * only from what the host runner or a test set (setFill: the winning network and the revenue of an
 * impression); with none, a load fails with 509, no fill. The viewer of a shown ad watches it to
 * the end without a click; setReward says what a rewarded ad gives. Callbacks come on the main
 * thread.
 */
public class LevelPlay {
    public static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, LevelPlayAdInfo> fills = new ConcurrentHashMap<>();
    public static volatile String rewardName = "";
    public static volatile int rewardAmount = 0;
    private static volatile boolean initialized = false;

    public static void setFill(String adUnitId, String adNetwork, double revenue) {
        fills.put(adUnitId, new LevelPlayAdInfo(adNetwork, revenue));
    }

    public static void setReward(String name, int amount) {
        rewardName = name;
        rewardAmount = amount;
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        main.post(() -> {
            if (request.appKey == null || request.appKey.isEmpty()) {
                listener.onInitFailed(new LevelPlayInitError(2010, "Missing app key"));
            } else {
                initialized = true;
                listener.onInitSuccess(new LevelPlayConfiguration());
            }
        });
    }

    /** Loads for the ad unit: later, on the main thread, its fill or the error. */
    public static void load(String adUnitId, Consumer<LevelPlayAdInfo> onLoaded, Consumer<LevelPlayAdError> onFailed) {
        main.post(() -> {
            LevelPlayAdInfo fill = fills.get(adUnitId);
            if (!initialized) {
                onFailed.accept(new LevelPlayAdError(626, "LevelPlay is not initialized"));
            } else if (fill == null) {
                onFailed.accept(new LevelPlayAdError(509, "No fill"));
            } else {
                onLoaded.accept(fill);
            }
        });
    }
}
