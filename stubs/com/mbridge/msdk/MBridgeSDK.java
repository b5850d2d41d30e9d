package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Mintegral SDK: init (it fails without app id and app key) and what the host
 * runner or a test gives the network: a unit's fill and bid price (setFill; a bid with none fails)
 * and the user's action on the unit's ad on screen (finishAd watches it to the end). A bid hands
 * out a token that loads its ad once; the win and loss notices sent are kept in notices.
 */
public class MBridgeSDK {
    /** An ad on screen, as the user's action reaches it. */
    public interface OnScreen {
        void finish();
    }

    public static final List<String> notices = Collections.synchronizedList(new ArrayList<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Double> fills = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, OnScreen> onScreen = new ConcurrentHashMap<>();
    private static final AtomicInteger tokenCount = new AtomicInteger();

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put("appId", appId);
        config.put("appKey", appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        MAIN.post(() -> {
            if (isEmpty(config.get("appId")) || isEmpty(config.get("appKey"))) {
                listener.onInitFail("app id or app key is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The SDK answers on the main thread. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void setFill(String unitId, double price) {
        fills.put(unitId, price);
    }

    public static Double fillOf(String unitId) {
        return fills.get(unitId);
    }

    public static String issueToken(String unitId) {
        String token = unitId + "#" + tokenCount.incrementAndGet();
        tokens.put(token, unitId);
        return token;
    }

    /** A token loads the ad of the unit it was bid for, once. */
    public static boolean redeemToken(String token, String unitId) {
        return token != null && tokens.remove(token, unitId);
    }

    public static void opened(String unitId, OnScreen ad) {
        onScreen.put(unitId, ad);
    }

    public static void closed(String unitId, OnScreen ad) {
        onScreen.remove(unitId, ad);
    }

    public static void finishAd(String unitId) {
        OnScreen ad = onScreen.get(unitId);
        if (ad != null) {
            ad.finish();
        }
    }
}
