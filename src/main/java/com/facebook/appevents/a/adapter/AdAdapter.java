/*
 * Base class for ad adapters. The static create factory maps an integer ad type through
 * AdType.getByInteger to one of the imported subclasses, and falls back to a plain AdAdapter whose
 * display and lifecycle methods do nothing. After construction, init must be called to store the
 * activity, adapterKey, adId and adType, because every callback reads those fields. The onSdk and
 * OnSdk callbacks report events back to native code through AdJniHelper, keyed by adapterKey; most
 * display events also pass adId, and most callbacks log first. Subclasses override preload, show,
 * hide and the banner and native-ad hooks.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.ads.AdLog;
import com.facebook.appevents.ads.AdJniHelper;
import com.facebook.appevents.a.adapter.MAX.AdAdapterBannerMax;
import com.facebook.appevents.a.adapter.MAX.AdAdapterInterstitialMax;
import com.facebook.appevents.a.adapter.MAX.AdAdapterVideoMax;
import com.facebook.appevents.a.adapter.MAX.pool.AdAdapterBannerMaxPool;
import com.facebook.appevents.a.adapter.MAX.pool.AdAdapterInterstitialMaxPool;
import com.facebook.appevents.a.adapter.MAX.pool.AdAdapterVideoMaxPool;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterBannerFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterBannerFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterInterstitialFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterVideoFyber;
import com.facebook.appevents.ads.adapter.iron_source.bidding.AdAdapterBannerIronSourceBid;
import com.facebook.appevents.ads.adapter.iron_source.bidding.AdAdapterInterstitialIronSourceBid;
import com.facebook.appevents.ads.adapter.iron_source.bidding.AdAdapterVideoIronSourceBid;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterBannerMintegralBid;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterInterstitialMintegralBid;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterVideoMintegralBid;
import com.facebook.appevents.a.adapter.pangle.AdAdapterBannerPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterInterstitialPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterVideoPangle;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterBannerPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterInterstitialPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterVideoPangleBid;
import com.facebook.appevents.a.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.cfg.AdType;
import com.cyvebex.tool.Tool;

/**
 * Instances come from create and are set up by init. The fields stay null or zero until init runs,
 * so any callback fired before init sends a null key to native code.
 */
public class AdAdapter {

    /**
     * Passed to native code alongside adapterKey by the pause, click, close, show, reward and
     * state-change callbacks.
     */
    protected String adId;
    protected String adapterKey;
    /**
     * Stored by init for subclasses. Nothing in this class reads it.
     */
    protected Activity activity;
    //广告类型
    protected int adType;

    // 创建对应类型的广告adapter
    public static AdAdapter create(final int adType) {

        // The raw integer is logged before it is mapped, so the log still shows the value even
        // when it maps to no case below.
        Tool.log_v("[Ad]", "adtype:" + adType);
        AdType type = AdType.getByInteger(adType);
        // Some constants share one adapter class. Admob_Video and Admob_Video_bidding_bind both
        // build AdAdapterVideoAdmob, and the interstitial and banner _bind constants likewise
        // build the plain Admob interstitial and banner adapters.
        switch (type) {
            case Admob_Video:
                return new AdAdapterVideoAdmob();
            case Admob_Video_bidding_bind:
                return new AdAdapterVideoAdmob();
            case Facebook_Bid_Video:
                return new AdAdapterVideoFacebookBid();
            case IronSource_Bid_Video:
                return new AdAdapterVideoIronSourceBid();
            case Unity_Video:
                return new AdAdapterVideoUnity();
            case Pangle_Video:
                return new AdAdapterVideoPangle();
            case Pangle_Bid_Video:
                return new AdAdapterVideoPangleBid();
            case Admob_Bid_Video:
                return new AdAdapterVideoAdmobBid();
            case Fyber_Video:
                return new AdAdapterVideoFyber();
            case Applovin_MAX_Video:
                return new AdAdapterVideoMax();
            case Applovin_MAX_Pool_Video:
                return new AdAdapterVideoMaxPool();
            case Mintegral_Bid_Video:
                return new AdAdapterVideoMintegralBid();
            case Admob_AppOpenAds:
                return new AdAdapterAppOpenAdmob();
            case Admob_Interstitial:
                return new AdAdapterInterstitialAdmob();
            case Admob_Interstitial_Bidding_bind:
                return new AdAdapterInterstitialAdmob();
            case Facebook_Bid_Interstitial:
                return new AdAdapterInterstitialFacebookBid();
            case Unity_Interstitial:
                return new AdAdapterInterstitialUnity();
            case Pangle_Interstitial:
                return new AdAdapterInterstitialPangle();
            case Pangle_Bid_Interstitial:
                return new AdAdapterInterstitialPangleBid();
            case IronSource_Bid_Interstitial:
                return new AdAdapterInterstitialIronSourceBid();
            case Amazon_Bid_Interstitial:
                return new AdAdapterInterstitialAmazonBid();
            case Admob_Bid_Interstitial:
                return new AdAdapterInterstitialAdmobBid();
            case Fyber_Interstitial:
                return new AdAdapterInterstitialFyber();
            case Applovin_MAX_Interstitial:
                return new AdAdapterInterstitialMax();
            case Applovin_MAX_Pool_Interstitial:
                return new AdAdapterInterstitialMaxPool();
            case Mintegral_Bid_Interstitial:
                return new AdAdapterInterstitialMintegralBid();
            case Admob_Banner:
                return new AdAdapterBannerAdmob();
            case Admob_Banner_bidding_bind:
                return new AdAdapterBannerAdmob();
            case Facebook_Bid_Banner:
                return new AdAdapterBannerFacebookBid();
            case IronSource_Bid_Banner:
                return new AdAdapterBannerIronSourceBid();
            case Pangle_Bid_Banner:
                return new AdAdapterBannerPangleBid();
            case Pangle_Banner:
                return new AdAdapterBannerPangle();
            case Amazon_Bid_Banner:
                return new AdAdapterBannerAmazonBid();
            case Admob_Bid_Banner:
                return new AdAdapterBannerAdmobBid();
            case Fyber_Banner:
                return new AdAdapterBannerFyber();
            case Applovin_MAX_Banner:
                return new AdAdapterBannerMax();
            case Applovin_MAX_Pool_Banner:
                return new AdAdapterBannerMaxPool();
            case Mintegral_Bid_Banner:
                return new AdAdapterBannerMintegralBid();
        }
        // Any AdType with no case above gets this base class. Its preload and show do nothing, so
        // such an adapter never raises a load or show callback by itself.
        return new AdAdapter();
    }

    /**
     * Each callback in this group builds a label, passes it with adapterKey to AdLog.appendAndLog,
     * then forwards to AdJniHelper under adapterKey.
     */
    public void OnGotNetworkInfo(String networkInfo) {
        StringBuilder builder = new StringBuilder("OnSdkPriceReady_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeCallbackOnNetworkInfo(adapterKey, networkInfo);
    }

    public void OnGotRealEcpm(float finalEcpmPrice) {
        StringBuilder builder = new StringBuilder("OnSdkPriceReady_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        // finalEcpmPrice goes to native code as the same float, with no rounding or range check.
        AdJniHelper.nativeCallbackOnGotRealEcpm(adapterKey, finalEcpmPrice);
    }

    /**
     * encryptInfo is forwarded as received; only the label and key reach the log.
     */
    public void OnSdkGotEncryptCPM(String encryptInfo) {
        StringBuilder builder = new StringBuilder("OnSdkGotEncryptCPM_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeCallbackOnGotEncryptCPM(adapterKey, encryptInfo);
    }

    public void OnSdkPriceError(String error) {
        StringBuilder builder = new StringBuilder("OnSdkPriceError_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        // The error text goes only to native code. The log line carries just the label and key.
        AdJniHelper.nativeCallbackOnPriceError(adapterKey, error);
    }

    public void OnSdkPriceReady(float price) {
        StringBuilder builder = new StringBuilder("OnSdkPriceReady_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeCallbackOnPriceReady(adapterKey, price);
    }

    /**
     * Returns the value stored by init, or 0 before init has run.
     */
    public int getAdType() {
        return adType;
    }

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    public String getNativeAdContentJson() {
        return "";
    }

    /**
     * Returns false: the base adapter does not handle the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void hide() {

    }

    // 需要预加载广告时重载
    public void preload() {

    }

    /**
     * This overload does nothing in the base class and does not fall through to preload(). A
     * subclass that overrides only one of the two leaves the other empty.
     */
    public void preload(String i) {

    }

    // 广告加载完成之后显示广告时重载
    public void show() {

    }

    /**
     * Only stores references and starts no loading. It must run before preload, show or any
     * callback, because they all read these fields.
     */
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        this.activity = activity;
        // adapterKey is the key that identifies this adapter in every native callback.
        this.adapterKey = adapterKey;
        this.adId = adId;
        this.adType = adType;
    }

    public void showBanner() {

    }

    public void hideBanner() {

    }

    /**
     * Ignores alpha and delegates to show(), so a subclass that overrides only show still reacts
     * to this call.
     */
    public void showWithAlpha(float alpha) {
        this.show();
    }

    public void nativeAdShow() {

    }

    public void nativeAdClicked() {

    }


    public void nativeAdChoiceClicked() {

    }

    public void nativeAdClosed() {

    }

    public void release() {

    }

    /**
     * The lifecycle hooks onResume, onPause, onStop and onDestroy are empty here. Only subclasses
     * that override them react to activity state.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onPauseGameByAd() {
        StringBuilder builder = new StringBuilder("onPauseGameByAd_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        // Native code receives both adapterKey and adId for this event.
        AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
    }

    public void onSdkAdClicked() {
        StringBuilder builder = new StringBuilder("onSdkAdClicked_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeOnAdClicked(adapterKey, adId);
    }

    public void onSdkAdContinue() {
        // Unlike the neighbouring callbacks, this one writes no log and passes only adapterKey.
        AdJniHelper.onSdkAdContinue(adapterKey);
    }

    public void onSdkAdClosed() {
        // This label already holds adapterKey and ",adId:", and AdLog.appendAndLog receives adId
        // instead of adapterKey.
        StringBuilder builder = new StringBuilder("onSdkAdClosed_adapterKey:").append(adapterKey).append(",adId:");
        AdLog.appendAndLog(adId, "【ad", builder);
        AdJniHelper.nativeOnAdClosed(adapterKey, adId);
    }

    public void onSdkAdLoadError(boolean isfill, String errMsg) {
        // Logs through Tool.log_v with errMsg included, instead of through AdLog. isfill is passed
        // to native code unchanged.
        Tool.log_v("【ad", "onSdkAdLoadError_adapterKey:" + adapterKey + " " + errMsg);
       AdJniHelper.nativeOnAdLoadError(adapterKey, isfill, errMsg);
    }

    public void onSdkAdLoaded() {
        StringBuilder builder = new StringBuilder("onSdkAdLoaded_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeOnAdLoaded(adapterKey);
    }

    public void onSdkAdShowing() {
        StringBuilder builder = new StringBuilder("onSdkAdShowing_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeOnAdShow(adapterKey, adId);
    }

    public void onSdkAdStartLoading() {
        StringBuilder builder = new StringBuilder("onSdkAdStartLoading_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        AdJniHelper.nativeOnAdStartLoading(adapterKey);
    }

    public void onSdkChangeLoadedState2Failed() {
        // Reports with no log line, passing adapterKey and adId.
        AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
    }

    public void onSdkVideoAdRewardGot() {
        StringBuilder builder = new StringBuilder("onSdkVideoAdRewardGot_adapterKey:");
        AdLog.appendAndLog(adapterKey, "【ad", builder);
        // The reward event carries adId as well as adapterKey.
        AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
    }

    private static void log(String format, String msg) {
        // Every message is tagged "zglog" and prefixed with "AdAdapter ".
        Tool.log_v("zglog", "AdAdapter " + format + " " + msg);
    }

}
