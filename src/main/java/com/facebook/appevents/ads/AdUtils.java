/*
 * Routes ad commands, keyed by a string ad id, to per-ad adapters and per-platform adapters held
 * in static concurrent maps. init only records an ad unit id and type. The first preload, bid
 * query or request-timing call builds the adapter on a single background thread, which also
 * registers it with its platform adapter; later calls find it in the map. Platform adapters are
 * built on that same thread, so a platform queued before an ad's creation task is already present
 * when the ad is built. Adapter calls are posted to the main looper, and lifecycle events go to
 * every platform adapter and then every ad adapter.
 */
package com.facebook.appevents.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.all.CyveBex;
import com.cyvebex.tool.Tool;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdUtils {
    /**
     * Every adapter and platform adapter receives this at creation, and the cache directory and
     * debug button read it, so setActivity must run before any of those paths.
     */
    public static Activity activity;
    /**
     * Maps an ad id to its created adapter. Entries are added only by initAdapterTask on the ad
     * thread, and no code here removes them, so an entry stays in place after release.
     */
    private static final Map<String, AdAdapter> mapAdapter = new ConcurrentHashMap<>();
    /**
     * Filled by init and read by the lazy-creation paths, on the ad thread too. init must have run
     * for an ad id before preload, bidQueryPrice or notifyAddRequestTiming use it, or the pair
     * lookup yields null.
     */
    private static final Map<String, Pair<String, Integer>> adapterData = new ConcurrentHashMap<>();
    /**
     * Maps a platform number to its adapter, filled only by the createPlatformAdapter paths on the
     * ad thread. An ad whose platform is absent here is never built.
     */
    private static final Map<Integer, AdPlatformAdapter> mapPlatformAdapter = new ConcurrentHashMap<>();
    /**
     * Has one worker and a queue of 512. DiscardPolicy drops a task submitted while the queue is
     * full without any error, so a dropped creation task never runs its onReady or
     * onMissingPlatform callback. With a single worker, tasks run in submission order, and the
     * check-then-put steps in the creation paths never overlap.
     */
    private static final ExecutorService adInitThreadPool = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(512), AdUtils::newAdThread, new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Adapter methods are posted through this handler, so they run on the UI thread whatever
     * thread the caller is on, and only after the calling method has returned.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Thread newAdThread(Runnable r) {
        return new Thread(r, "AdUtils-Thread");
    }

    /**
     * Builds the message as "AdUtils <action> <info>"; for example, action "show" with info "x"
     * logs "AdUtils show x".
     */
    private static void log(String action, String info) {
        Tool.log_v("zglog", "AdUtils " + action + " " + info);
    }

    /**
     * Queues r behind any pending adapter or platform creation, under the same 512-task limit and
     * silent discard.
     */
    public static void runTaskInThread(Runnable r) {
        adInitThreadPool.execute(r);
    }

    /**
     * Returns null both for a platform that was never created and for one whose creation task is
     * still queued.
     */
    public static AdPlatformAdapter getAdPlatformAdapter(int adPlatform) {
        if (mapPlatformAdapter.containsKey(adPlatform)) {
            return mapPlatformAdapter.get(adPlatform);
        }
        return null;
    }

    /**
     * Reads from activity, so this throws if setActivity has not been called yet.
     */
    public static String getFacebookAdCacheDir() {
        return activity.getCacheDir().getAbsolutePath();
    }

    // Runs once the adapter for the ad id has been created.
    private static Void bidQueryPriceChecked(String adId) {
        AdAdapter adAdapter = mapAdapter.get(adId);
        if (adAdapter instanceof IAdBidding) {
            IAdBidding iAdBidding = (IAdBidding) adAdapter;
            mainHandler.post(iAdBidding::bidQueryPrice);
        } else {
            log("bidQueryPrice", "error: not bidding ad: " + adId);
        }
        return null;
    }

    /**
     * When no adapter exists yet, this queues its creation, and the query runs through
     * bidQueryPriceChecked once the adapter exists; a missing platform is only logged. When the
     * adapter exists, the query is posted at once. Either way the query runs on the main thread,
     * and a non-bidding adapter is only logged.
     */
    public static void bidQueryPrice(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = adapterData.get(adId);
            initAdapterTask(pair.first, adId, pair.second, () -> bidQueryPriceChecked(adId), () -> {
                log("bidQueryPrice", "error: not this ad id: " + adId);
                return null;
            });
            return;
        }
        AdAdapter adAdapter = mapAdapter.get(adId);
        if (adAdapter instanceof IAdBidding) {
            IAdBidding iAdBidding = (IAdBidding) adAdapter;
            mainHandler.post(() -> iAdBidding.bidQueryPrice());
            return;
        }
        log("bidQueryPrice", "error: not bidding ad: " + adId);
    }

    /**
     * Posts only to a bidding adapter that already exists. Unlike bidQueryPrice it never creates
     * one, so a call made before the first preload or bid query is just logged.
     */
    public static void destructCallback(final String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof IAdBidding) {
                IAdBidding iAdBidding = (IAdBidding) adAdapter;
                mainHandler.post(() -> iAdBidding.destructCallback());
                return;
            } else {
                log("destructCallback", "error: not bidding ad");
                return;
            }
        }
        log("destructCallback", "error: not this ad id: " + adId);
    }

    /**
     * Follows the destructCallback pattern: it creates no adapter and forwards price unchanged to
     * the bidding adapter on the main thread.
     */
    public static void bidNotifyLoss(final String adId, final float price) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof IAdBidding) {
                IAdBidding iAdBidding = (IAdBidding) adAdapter;
                mainHandler.post(() -> iAdBidding.notifyLoss(price));
                return;
            } else {
                log("bidNotifyLoss", "error: not bidding ad");
                return;
            }
        }
        log("bidNotifyLoss", "error: not this ad id: " + adId);
    }

    /**
     * Same as bidNotifyLoss, with the win notification.
     */
    public static void bidNotifyWin(final String adId, final float price) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof IAdBidding) {
                IAdBidding iAdBidding = (IAdBidding) adAdapter;
                mainHandler.post(() -> iAdBidding.notifyWin(price));
                return;
            } else {
                log("bidNotifyWin", "error: not bidding ad");
                return;
            }
        }
        log("bidNotifyWin", "error: not this ad id: " + adId);
    }

    /**
     * Runs on the ad thread. If the platform adapter for the ad type is missing, only
     * onMissingPlatform runs and nothing is created. Otherwise the adapter is created if absent,
     * then onReady runs. For example, two preload calls for a new id queue two tasks: the first
     * creates the adapter and posts preload, and the second finds the adapter, skips creation and
     * posts preload again. Exceptions thrown by either callback are swallowed.
     */
    private static void initAdapterTask(final String adUnitId, final String adId, final int adType, final Callable<Void> onReady, final Callable<Void> onMissingPlatform) {
        adInitThreadPool.execute(new Runnable() {
            private void initAdapter(int adType, String adId, Callable<Void> onMissingPlatform, String adUnitId, Callable<Void> onReady) {
                int platform = AdPlatformAdapter.getAdPlatformForAdType(adType);
                if (!AdUtils.mapPlatformAdapter.containsKey(platform)) {
                    try {
                        if (onMissingPlatform != null) {
                            onMissingPlatform.call();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // callback failures are ignored
                        return;
                    }
                }
                AdAdapter adAdapter = null;
                if (!AdUtils.mapAdapter.containsKey(adId)) {
                    // The adapter is initialised, put in mapAdapter and then added to its platform
                    // adapter, and onReady runs only after all three, so callbacks can read it
                    // from the map.
                    adAdapter = AdAdapter.create(adType);
                    adAdapter.init(AdUtils.activity, adId, adUnitId, adType);
                    AdUtils.mapAdapter.put(adId, adAdapter);
                    // get(platform) is non-null here because the containsKey check above passed
                    // and no code here removes platform entries.
                    AdUtils.mapPlatformAdapter.get(platform).addAdAdapter(adUnitId, adAdapter);
                }
                if (onReady != null) {
                    try {
                        onReady.call();
                    } catch (Exception e) {
                        // callback failures are ignored
                    }
                }
            }

            @Override
            public void run() {
                initAdapter(adType, adId, onMissingPlatform, adUnitId, onReady);
            }
        });
    }

    /**
     * Only records the ad unit id and type. The adapter is built lazily by the first preload, bid
     * query or request-timing call. Calling again for an id whose adapter already exists changes
     * only the stored pair, not that adapter.
     */
    public static void init(String adUnitId, String adId, int adType) {
        adapterData.put(adId, new Pair<>(adUnitId, adType));
    }

    /**
     * Runs on the ad thread. The containsKey guard turns repeat calls for the same platform into
     * no-ops, so the first appId given is the one used.
     */
    private static void createPlatformAdapterWithAppId(final int adPlatform, final String appId) {
        if (!AdUtils.mapPlatformAdapter.containsKey(adPlatform)) {
            AdPlatformAdapter platformAdapter = AdPlatformAdapter.create(adPlatform);
            platformAdapter.init(AdUtils.activity, adPlatform, appId);
            AdUtils.mapPlatformAdapter.put(adPlatform, platformAdapter);
            Tool.log_v("【ad】", "initPlatformAdapters(android)_adPlatform" + adPlatform + ", size = " + AdUtils.mapPlatformAdapter.size());
        }
    }

    /**
     * Same as createPlatformAdapterWithAppId, but passes extra to init and logs nothing. Whichever
     * variant runs first for a platform decides its arguments.
     */
    private static void createPlatformAdapter(final int adPlatform, final String appId, final String extra) {
        if (!AdUtils.mapPlatformAdapter.containsKey(adPlatform)) {
            AdPlatformAdapter platformAdapter = AdPlatformAdapter.create(adPlatform);
            platformAdapter.init(AdUtils.activity, adPlatform, appId, extra);
            AdUtils.mapPlatformAdapter.put(adPlatform, platformAdapter);
        }
    }

    /**
     * Queues platform creation on the ad thread, so an ad creation task queued after this one
     * finds the platform.
     */
    public static void initPlatformAdapters(int adPlatform, String appId) {
        Tool.log_v("【ad】", "initPlatformAdpters(android)_adPlatform:" + adPlatform + ", appId = " + appId);
        adInitThreadPool.execute(() -> createPlatformAdapterWithAppId(adPlatform, appId));
    }

    /**
     * Works like the two-argument variant, with extra forwarded to the platform's init.
     */
    public static void initPlatformAdapters(int adPlatform, String appId, String extra) {
        Tool.log_v("【ad】", "initPlatformAdpters(android)_adPlatform:" + adPlatform + ", appId = " + appId + " extra = " + extra);
        adInitThreadPool.execute(() -> createPlatformAdapter(adPlatform, appId, extra));
    }

    /**
     * If Tool.getAvailableMemory() returns 300 or less, the call fails at once with "Low memory":
     * 300 fails, 301 goes on. Without an adapter, creation is queued and preload is posted once it
     * is ready, or a "Platform not init" load error is reported if the platform is missing.
     */
    public static void preload(String adId) {
        if (Tool.getAvailableMemory() <= 300) {
            AdJniHelper.onAdLoadErrorSafe(adId, false, "Low memory");
        } else if (!mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = adapterData.get(adId);
            initAdapterTask(pair.first, adId, pair.second, () -> {
                AdAdapter readyAdapter = mapAdapter.get(adId);
                mainHandler.post(readyAdapter::preload);
                return null;
            }, () -> {
                AdJniHelper.onAdLoadErrorSafe(adId, false, "Platform not init");
                return null;
            });
        } else {
            final AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(adAdapter::preload);
        }
    }

    /**
     * Same flow as preload(adId), with extra forwarded to the adapter's preload.
     */
    public static void preload(String adId, String extra) {
        if (Tool.getAvailableMemory() <= 300) {
            AdJniHelper.onAdLoadErrorSafe(adId, false, "Low memory");
        } else if (!mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = adapterData.get(adId);
            initAdapterTask(pair.first, adId, pair.second, () -> {
                AdAdapter readyAdapter = mapAdapter.get(adId);
                mainHandler.post(() -> readyAdapter.preload(extra));
                return null;
            }, () -> {
                AdJniHelper.onAdLoadErrorSafe(adId, false, "Platform not init");
                return null;
            });
        } else {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.preload(extra));
        }
    }

    /**
     * showBanner, hideBanner, show and showWithAlpha never create an adapter; they only reach one
     * that an earlier preload, bid query or request-timing call has built.
     */
    public static void showBanner(final String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.showBanner());
            return;
        }
        log("showBanner", "error: not this ad id: " + adId);
    }

    public static void hideBanner(final String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.hideBanner());
            return;
        }
        log("hideBanner", "error: not this ad id: " + adId);
    }

    /**
     * For an unknown id, this logs and also reports the ad as closed with an empty string, so the
     * native side receives a close event even though nothing was shown.
     */
    public static void show(final String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.show());
            return;
        }
        log("show", "error: not this ad id: " + adId);
        AdJniHelper.onAdClosedSafe(adId, "");
    }

    /**
     * Returning true only means release was posted. The adapter stays in mapAdapter, so later
     * calls with this id still reach it.
     */
    public static boolean release(final String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.release());
            return true;
        }
        log("release", "error: not this ad id: " + adId);
        return false;
    }

    /**
     * Forwards alpha unchanged, with no range check.
     */
    public static void showWithAlpha(final String adId, final float alpha) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.showWithAlpha(alpha));
            return;
        }
        log("showWithAlpha", "error: not this ad id: " + adId);
    }

    /**
     * The four native-ad notifications only forward to an existing adapter on the main thread.
     * nativeAdChoiceClicked logs its error under the action name onNativeAdChoiceClicked.
     */
    public static void nativeAdClosed(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.nativeAdClosed());
            return;
        }
        log("nativeAdClosed", "error: not this ad id: " + adId);
    }

    public static void nativeAdShow(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.nativeAdShow());
            return;
        }
        log("nativeAdShow", "error: not this ad id: " + adId);
    }

    public static void nativeAdClicked(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.nativeAdClicked());
            return;
        }
        log("nativeAdClicked", "error: not this ad id: " + adId);
    }

    public static void nativeAdChoiceClicked(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            mainHandler.post(() -> adAdapter.nativeAdChoiceClicked());
            return;
        }
        log("onNativeAdChoiceClicked", "error: not this ad id: " + adId);
    }

    /**
     * Unlike the other forwarding methods, this runs on the caller's thread and returns the
     * adapter's JSON directly. An unknown id yields an empty string.
     */
    public static String getNativeAdContent(String adId) {
        if (mapAdapter.containsKey(adId)) {
            return mapAdapter.get(adId).getNativeAdContentJson();
        }
        log("getNativeAdContent", "error: not this ad id: " + adId);
        return "";
    }

    /**
     * Runs on the main thread and mutes only the platforms that exist at that moment, so a
     * platform created afterwards is not affected by this call.
     */
    private static void applyMuteAd(boolean isMute) {
        for (Integer adPlatform : mapPlatformAdapter.keySet()) {
            AdPlatformAdapter adPlatformAdapter = mapPlatformAdapter.get(adPlatform);
            if (adPlatformAdapter != null) {
                adPlatformAdapter.setMuteAd(isMute);
            }
        }
    }

    public static void setMuteAd(boolean isMute) {
        mainHandler.post(() -> applyMuteAd(isMute));
    }

    /**
     * Platform adapters are asked before ad adapters. The first one that returns true stops the
     * search and makes this return true; false means none consumed the press. Within each map the
     * order follows ConcurrentHashMap iteration, not insertion order.
     */
    public static boolean onBackPressed() {
        for (Integer adPlatform : mapPlatformAdapter.keySet()) {
            if (mapPlatformAdapter.get(adPlatform).onBackPressed()) {
                return true;
            }
        }
        for (String adId : mapAdapter.keySet()) {
            if (mapAdapter.get(adId).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the ad commands, the lifecycle methods call adapters directly on the caller's thread
     * instead of posting, platform adapters first and then ad adapters.
     */
    public static void onResume() {
        for (Integer adPlatform : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(adPlatform).onResume();
        }
        for (String adId : mapAdapter.keySet()) {
            mapAdapter.get(adId).onResume();
        }
    }

    public static void onPause() {
        for (Integer adPlatform : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(adPlatform).onPause();
        }
        for (String adId : mapAdapter.keySet()) {
            mapAdapter.get(adId).onPause();
        }
    }

    public static void onStop() {
        for (Integer adPlatform : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(adPlatform).onStop();
        }
        for (String adId : mapAdapter.keySet()) {
            mapAdapter.get(adId).onStop();
        }
    }

    /**
     * Same order as onResume. Adapters stay in both maps afterwards.
     */
    public static void onDestroy() {
        for (Integer adPlatform : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(adPlatform).onDestroy();
        }
        for (String adId : mapAdapter.keySet()) {
            mapAdapter.get(adId).onDestroy();
        }
    }

    /**
     * Each GDPR method builds its own main-looper Handler instead of using mainHandler, which has
     * the same effect of running the call on the UI thread.
     */
    public static void nativeInitGDPRCMP(String rulesetId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CyveBex.initGDPR(rulesetId);
            }
        });
    }

    public static void nativeAutoShowGDPR() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CyveBex.autoShowGDPRBanner();
            }
        });
    }

    public static void nativeManualShowGDPR() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CyveBex.manualShowGDPRBanner();
            }
        });
    }

    /**
     * Runs on the ad thread, so it waits behind any pending platform or adapter creation.
     */
    public static void notifyAddRequestTiming(final String adId, int adShowType) {
        adInitThreadPool.execute(() -> addRequestTiming(adId, adShowType));
    }

    /**
     * Runs on the ad thread already, so for a missing adapter the queued creation task runs only
     * after this one returns. A missing platform logs and reports a query-info failure.
     */
    private static void addRequestTiming(final String adId, final int adShowType) {
        if (!AdUtils.mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = AdUtils.adapterData.get(adId);
            AdUtils.initAdapterTask(pair.first, adId, pair.second, () -> {
                // The platform comes from the created adapter's own type. The adShowType argument
                // is only forwarded to generateRequestTiming.
                int platform = AdPlatformAdapter.getAdPlatformForAdType(AdUtils.mapAdapter.get(adId).getAdType());
                AdPlatformAdapter adPlatformAdapter = AdUtils.mapPlatformAdapter.get(platform);
                if (adPlatformAdapter != null) {
                    adPlatformAdapter.generateRequestTiming(adId, adShowType);
                }
                return null;
            }, () -> {
                AdUtils.log("notifyAddRequestTiming", "error: not this ad id: " + adId);
                AdJniHelper.nativeOnGotQueryInfoFailedSafe(adId);
                return null;
            });
        } else {
            AdAdapter adAdapter = AdUtils.mapAdapter.get(adId);
            // If the adapter exists but its platform adapter is missing, this returns silently
            // without the query-info failure callback that the other failure paths send.
            if (adAdapter != null) {
                int platform = AdPlatformAdapter.getAdPlatformForAdType(adAdapter.getAdType());
                AdPlatformAdapter adPlatformAdapter = AdUtils.mapPlatformAdapter.get(platform);
                if (adPlatformAdapter == null) {
                    return;
                }
                adPlatformAdapter.generateRequestTiming(adId, adShowType);
                return;
            }
            AdUtils.log("notifyAddRequestTiming", "error: not this ad id: " + adId);
            AdJniHelper.nativeOnGotQueryInfoFailedSafe(adId);
        }
    }

    /**
     * Does its work on the UI thread. false does nothing and does not remove an existing button,
     * and each call with true adds another button (LayoutParams are in pixels, so 200 by 100) that
     * opens the AppLovin mediation debugger.
     */
    public static void setDebugMode(final boolean isDebug) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDebug) {
                    return;
                }
                Button button = new Button(AdUtils.activity);
                button.setText("Show Applovin Debugger");
                AdUtils.activity.addContentView(button, new ViewGroup.LayoutParams(200, 100));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLovinSdk.getInstance(AdUtils.activity).showMediationDebugger();
                    }
                });
            }
        });
    }

    /**
     * No-op. Unlike the other lifecycle methods, it reaches no adapter.
     */
    public static void onStart() {
    }

    /**
     * Affects only adapters and platforms created after this call; those already built were
     * initialised with the earlier activity.
     */
    public static void setActivity(Activity actv) {
        activity = actv;
    }
}
