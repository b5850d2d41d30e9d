package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.PAGAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Pangle SDK's entry: init (it fails with no app id) and what the host runner or a
 * test gives the network: a slot's fill and bid price (setFill) and the user's actions on the slot's
 * ad on screen (clickAd, finishAd: a rewarded ad watched to the end, closeAd).
 */
public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final Map<String, Double> fills = new ConcurrentHashMap<>();
    private static final Map<String, PAGAd> opened = new ConcurrentHashMap<>();
    private static volatile boolean initSuccess;
    private static volatile boolean debugLog;
    private static Context context;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGSdk.context = context.getApplicationContext();
        debugLog = config.debugLog;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static Context context() {
        return context;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public static void setFill(String slotId, double price) {
        fills.put(slotId, price);
    }

    public static Double fillOf(String slotId) {
        return fills.get(slotId);
    }

    public static void opened(String slotId, PAGAd ad) {
        opened.put(slotId, ad);
    }

    public static void closed(String slotId, PAGAd ad) {
        opened.remove(slotId, ad);
    }

    public static void clickAd(String slotId) {
        PAGAd ad = opened.get(slotId);
        if (ad != null) {
            ad.clickByUser();
        }
    }

    public static void finishAd(String slotId) {
        PAGAd ad = opened.get(slotId);
        if (ad instanceof PAGRewardedAd) {
            ((PAGRewardedAd) ad).finishByUser();
        }
    }

    public static void closeAd(String slotId) {
        PAGAd ad = opened.get(slotId);
        if (ad != null) {
            ad.closeByUser();
        }
    }
}
