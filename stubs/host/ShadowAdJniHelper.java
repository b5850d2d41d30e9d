/*
 * Under Robolectric, each native method of AdJniHelper is swapped for a body that only records the
 * call through NativeCalls, with its arguments in order, and returns. Nothing reaches the game's
 * C++ side, so no game state changes. A float price or ecpm appears as Java's String.valueOf
 * prints it.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of com.facebook.appevents.ads.AdJniHelper. */
@Implements(className = "com.facebook.appevents.ads.AdJniHelper")
public class ShadowAdJniHelper {
    @Implementation
    protected static void nativeOnAdStartLoading(String adapterKey) {
        NativeCalls.record("nativeOnAdStartLoading", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdLoaded(String adapterKey) {
        NativeCalls.record("nativeOnAdLoaded", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdLoadError(String adapterKey, boolean isFill, String errMsg) {
        NativeCalls.record("nativeOnAdLoadError", adapterKey, isFill, errMsg);
    }

    @Implementation
    protected static void nativeOnAdShow(String adapterKey, String adId) {
        NativeCalls.record("nativeOnAdShow", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnAdClicked(String adapterKey, String adId) {
        NativeCalls.record("nativeOnAdClicked", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnAdClosed(String adapterKey, String adId) {
        NativeCalls.record("nativeOnAdClosed", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnPauseGameByAd(String adapterKey, String adId) {
        NativeCalls.record("nativeOnPauseGameByAd", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnVideoAdRewardGot(String adapterKey, String adId) {
        NativeCalls.record("nativeOnVideoAdRewardGot", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnChangeLoadedState2Failed(String adapterKey, String adId) {
        NativeCalls.record("nativeOnChangeLoadedState2Failed", adapterKey, adId);
    }

    @Implementation
    protected static void nativeOnAdContinue(String adapterKey) {
        NativeCalls.record("nativeOnAdContinue", adapterKey);
    }

    @Implementation
    protected static void nativeCallbackOnPriceReady(String adapterKey, float price) {
        NativeCalls.record("nativeCallbackOnPriceReady", adapterKey, price);
    }

    @Implementation
    protected static void nativeCallbackOnPriceError(String adapterKey, String error) {
        NativeCalls.record("nativeCallbackOnPriceError", adapterKey, error);
    }

    @Implementation
    protected static void nativeCallbackOnNetworkInfo(String adapterKey, String networkInfo) {
        NativeCalls.record("nativeCallbackOnNetworkInfo", adapterKey, networkInfo);
    }

    @Implementation
    protected static void nativeCallbackOnGotRealEcpm(String adapterKey, float ecpm) {
        NativeCalls.record("nativeCallbackOnGotRealEcpm", adapterKey, ecpm);
    }

    @Implementation
    protected static void nativeCallbackOnGotEncryptCPM(String adapterKey, String encryptInfo) {
        NativeCalls.record("nativeCallbackOnGotEncryptCPM", adapterKey, encryptInfo);
    }

    @Implementation
    protected static void nativeOnAdmobPaidEvent(String adapterKey, String adUnitId, float value) {
        NativeCalls.record("nativeOnAdmobPaidEvent", adapterKey, adUnitId, value);
    }

    @Implementation
    protected static void nativeOnGotQueryInfo(String adId, String queryInfo) {
        NativeCalls.record("nativeOnGotQueryInfo", adId, queryInfo);
    }

    @Implementation
    protected static void nativeOnGotQueryInfoFailed(String adId) {
        NativeCalls.record("nativeOnGotQueryInfoFailed", adId);
    }
}
