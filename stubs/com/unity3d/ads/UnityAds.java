package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Unity Ads SDK: initialize (it fails with no game id), load and show by placement
 * id. A placement loads when the host runner or a test gave it a fill (setFill), else it fails with
 * NO_FILL; a loaded placement shows once. On the placement shown, the user's action: finishAd
 * (watched to the end: COMPLETED).
 */
public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> fills = ConcurrentHashMap.newKeySet();
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static final Map<String, IUnityAdsShowListener> showing = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        MAIN.post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "game id is empty");
                return;
            }
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setFill(String placementId, boolean fill) {
        if (fill) {
            fills.add(placementId);
        } else {
            fills.remove(placementId);
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        MAIN.post(() -> {
            if (fills.contains(placementId)) {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement " + placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        MAIN.post(() -> {
            if (!loaded.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
                return;
            }
            showing.put(placementId, listener);
            listener.onUnityAdsShowStart(placementId);
        });
    }

    public static void finishAd(String placementId) {
        IUnityAdsShowListener listener = showing.remove(placementId);
        if (listener != null) {
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        }
    }
}
