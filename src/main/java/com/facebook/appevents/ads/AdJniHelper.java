/*
 * Declares the JNI entry points through which ad loading, showing, pricing, revenue and query-info
 * events reach the game's native side, with a few wrappers. The natives are bound only once the
 * native library is loaded; a call made before then throws UnsatisfiedLinkError. The Safe wrappers
 * catch that error and log it, and onSdkAdContinue passes the call straight through.
 */
package com.facebook.appevents.ads;

import com.cyvebex.tool.Tool;

/**
 * The ad events going back to the game's native side. The adapters call the natives under their
 * adapterKey (the game's ad id); the *Safe calls are for AdUtils' own reports, made from any
 * thread, and keep a native side that is not loaded yet from ending the caller.
 */
public class AdJniHelper {

    /**
     * The load lifecycle is keyed by adapterKey alone; isFill on a load error says whether the
     * network had an ad to give.
     */
    public static native void nativeOnAdStartLoading(String adapterKey);

    public static native void nativeOnAdLoaded(String adapterKey);

    public static native void nativeOnAdLoadError(String adapterKey, boolean isFill, String errMsg);

    /**
     * Show-side events carry both the adapterKey and the network's adId.
     */
    public static native void nativeOnAdShow(String adapterKey, String adId);

    public static native void nativeOnAdClicked(String adapterKey, String adId);

    public static native void nativeOnAdClosed(String adapterKey, String adId);

    public static native void nativeOnPauseGameByAd(String adapterKey, String adId);

    public static native void nativeOnVideoAdRewardGot(String adapterKey, String adId);

    public static native void nativeOnChangeLoadedState2Failed(String adapterKey, String adId);

    public static native void nativeOnAdContinue(String adapterKey);

    /**
     * Answers to a bid price query: exactly one of price ready or price error per query.
     */
    public static native void nativeCallbackOnPriceReady(String adapterKey, float price);

    public static native void nativeCallbackOnPriceError(String adapterKey, String error);

    public static native void nativeCallbackOnNetworkInfo(String adapterKey, String networkInfo);

    public static native void nativeCallbackOnGotRealEcpm(String adapterKey, float ecpm);

    public static native void nativeCallbackOnGotEncryptCPM(String adapterKey, String encryptInfo);

    public static native void nativeOnAdmobPaidEvent(String adapterKey, String adUnitId, float value);

    /**
     * Query-info results are keyed by adId, not by an adapter key.
     */
    public static native void nativeOnGotQueryInfo(String adId, String queryInfo);

    public static native void nativeOnGotQueryInfoFailed(String adId);

    /**
     * Unlike the Safe wrappers, this lets UnsatisfiedLinkError reach the caller.
     */
    public static void onSdkAdContinue(String adapterKey) {
        nativeOnAdContinue(adapterKey);
    }

    public static void onAdLoadErrorSafe(String adId, boolean isFill, String errMsg) {
        // Only UnsatisfiedLinkError is caught; any other throwable from the native call still
        // reaches the caller.
        try {
            // The adId argument goes to the native adapterKey parameter.
            nativeOnAdLoadError(adId, isFill, errMsg);
        } catch (UnsatisfiedLinkError e) {
            Tool.log_e("【ad】", "onAdLoadError not sent: " + e);
        }
    }

    public static void onAdClosedSafe(String adId, String networkAdId) {
        try {
            // networkAdId fills the native call's adId parameter.
            nativeOnAdClosed(adId, networkAdId);
        } catch (UnsatisfiedLinkError e) {
            Tool.log_e("【ad】", "onAdClosed not sent: " + e);
        }
    }

    public static void nativeOnGotQueryInfoFailedSafe(String adId) {
        try {
            nativeOnGotQueryInfoFailed(adId);
        } catch (UnsatisfiedLinkError e) {
            Tool.log_e("【ad】", "onGotQueryInfoFailed not sent: " + e);
        }
    }
}
