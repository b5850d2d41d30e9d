package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Fyber (DT Exchange) SDK's entry: initialize (it fails with no app id) and what
 * the host runner or a test gives the network: a spot's fill (setFill; a request with none fails
 * with NO_FILL) and the user's actions on the spot's ad on screen (clickAd; finishAd: a full-screen
 * ad watched to the end, its reward; closeAd).
 */
public class InneractiveAdManager {
    /** An ad on screen, as the user's actions reach it. */
    interface OnScreen {
        void click();

        void close();
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> fills = ConcurrentHashMap.newKeySet();
    private static final Map<String, OnScreen> onScreen = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        MAIN.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
                return;
            }
            initialized = true;
            listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
        });
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static void setFill(String spotId, boolean fill) {
        if (fill) {
            fills.add(spotId);
        } else {
            fills.remove(spotId);
        }
    }

    static boolean hasFill(String spotId) {
        return fills.contains(spotId);
    }

    static void opened(String spotId, OnScreen ad) {
        onScreen.put(spotId, ad);
    }

    static void closed(String spotId, OnScreen ad) {
        onScreen.remove(spotId, ad);
    }

    public static void clickAd(String spotId) {
        OnScreen ad = onScreen.get(spotId);
        if (ad != null) {
            ad.click();
        }
    }

    public static void finishAd(String spotId) {
        OnScreen ad = onScreen.get(spotId);
        if (ad instanceof InneractiveFullscreenUnitController) {
            ((InneractiveFullscreenUnitController) ad).finish();
        }
    }

    public static void closeAd(String spotId) {
        OnScreen ad = onScreen.get(spotId);
        if (ad != null) {
            ad.close();
        }
    }
}
