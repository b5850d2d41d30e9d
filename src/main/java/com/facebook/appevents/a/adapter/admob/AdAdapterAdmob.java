/*
 * Connects the app's ad layer to the Google Mobile Ads SDK at platform level. It starts the SDK,
 * sets the app-wide mute flag, and builds bidding query info for a requested banner, interstitial
 * or video slot, reporting each result back by ad id. One static request, built once in the static
 * initializer, is shared by every query-info call. The static onPaidEvent is the shared sink that
 * the per-format adapters call for each paid impression: it logs an analytics event and notifies
 * native code.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.ads.AdLog;
import com.facebook.appevents.ads.AdJniHelper;
import com.facebook.appevents.ads.AdUtils;
import com.facebook.appevents.ads.AnalyticsEvents;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.cyvebex.all.RedData;
import com.cyvebex.all.CyveBex;
import com.cyvebex.tool.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdAdapterAdmob extends AdPlatformAdapter {

    public static Bundle extras = new Bundle();
    public static AdRequest adRequest;

    static{
        // The static bundle tags query-info requests with a requester type; it is attached to the
        // shared request built just below.
        extras.putString("query_info_type", "requester_type_2");
        // Built once per class load and reused by every generateQueryInfo call, so all query-info
        // requests carry the same agent and extras.
        adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * Set only from the asynchronous MobileAds completion callback, so it can stay false for a
     * while after init returns.
     */
    private boolean isInitialized = false;

    @Override
    public void generateRequestTiming(String adId, int nAdShowType) {
        // Integers with no matching show type come back as Unknown and are dropped here without
        // calling either query-info result hook.
        AdShowType adShowType = AdShowType.getByInteger(nAdShowType);
        if(adShowType == AdShowType.Unknown)
            return;

        Tool.log_v("","AdMob 收到Request Timing: " + adShowType.getName() + ", 开始生成QueryInfo...");
        generateQueryInfo(adId, adShowType);
    }

    private void generateQueryInfo(String adId, AdShowType adShowType) {
        AdFormat adFormat;
        // VIDEO is requested as the REWARDED format. Any other non-Unknown type logs an error and
        // returns without calling onGotQueryInfoFailed, so that ad id gets no reply.
        if(adShowType == AdShowType.BANNER)
            adFormat = AdFormat.BANNER;
        else if(adShowType == AdShowType.INTERSTITIAL)
            adFormat = AdFormat.INTERSTITIAL;
        else if(adShowType == AdShowType.VIDEO)
            adFormat = AdFormat.REWARDED;
        else {
            Tool.log_e("", "AdMob GenerateQueryInfo : Unknown AdShowType!!!!");
            return;
        }

        // Both callbacks report back with the same ad id that requested the query info.
        QueryInfo.generate(AdUtils.activity, adFormat, adRequest, new QueryInfoGenerationCallback() {
            @Override
            public void onSuccess(@NonNull QueryInfo queryInfo) {
                onGotQueryInfo(adId, queryInfo.getQuery());
            }

            @Override
            public void onFailure(@NonNull String error) {
                Tool.log_e("","AdMob Query Info failed : " + error);
                onGotQueryInfoFailed(adId);
            }
        });
    }

    /**
     * The analytics event is sent first, then native code gets the value in currency units:
     * 1,500,000 micros becomes 1.5f.
     */
    public static void onPaidEvent(AdValue adValue, String adUnitId, String adapterKey, ResponseInfo responseInfo) {
        _sendOnPaidFirebaseEvent(adValue, adUnitId, responseInfo);
        AdJniHelper.nativeOnAdmobPaidEvent(adapterKey, adUnitId, (float) (adValue.getValueMicros() / 1000000.0));
    }

    /**
     * 广告账单事件，内容包括：
     * 美元价值、币种、广告源名称、广告源ID、广告源单元名称、
     * 广告源单元ID、流量组名称、AB测试名称、AB测试变体、价格
     */
    private static void _sendOnPaidFirebaseEvent(AdValue adValue, String adUnitId, ResponseInfo responseInfo){
        // This local bundle shadows the static extras field, so the shared query-info extras are
        // left untouched.
        Bundle extras = new Bundle();
        extras.putLong("valueMicros", adValue.getValueMicros());
        extras.putString("currencyCode", adValue.getCurrencyCode());
        extras.putInt("precision", adValue.getPrecisionType());
        extras.putString("adUnitId", adUnitId);

        // With a null responseInfo the mediation and ad-source keys are simply absent from the
        // event.
        if(responseInfo != null) {
            Bundle responseBundle = responseInfo.getResponseExtras();
            extras.putString("mediationGroupName", responseBundle.getString("mediation_group_name"));
            extras.putString("mediationABTestName", responseBundle.getString("mediation_ab_test_name"));
            extras.putString("mediationABTestVariant", responseBundle.getString("mediation_ab_test_variant"));

            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            // If no adapter response info was loaded, the ad-source keys and fb_encrypted_cpm are
            // omitted.
            if (adapterResponseInfo != null) {
                extras.putString("adSourceName", adapterResponseInfo.getAdSourceName());
                extras.putString("adSourceId", adapterResponseInfo.getAdSourceId());
                extras.putString("adSourceInstanceName", adapterResponseInfo.getAdSourceInstanceName());
                extras.putString("adSourceInstanceId", adapterResponseInfo.getAdSourceInstanceId());
                // Plain concatenation, e.g. source "Net", unit "u1" and currency "USD" give
                // "Net_u1_USD".
                extras.putString("fb_encrypted_cpm", adapterResponseInfo.getAdSourceName() + "_" + adUnitId + "_" + adValue.getCurrencyCode());
            }
        }

        Date dateNow = new Date();
        // Locale.US keeps the digits ASCII on every device, while the time itself is in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String sLocalTime = sdf.format(dateNow);
        extras.putInt("id", 31);
        extras.putInt("idx", -1);
        extras.putString("user_id", RedData.getRandomUUID());
        // Epoch seconds, floored and narrowed to int: 1700000000999 ms becomes 1700000000.
        extras.putInt("time", (int) Math.floor(System.currentTimeMillis() / 1000.0));
        extras.putString("local_time", sLocalTime);
        // The version is read through CyveBex.mActivity, not through AdUtils.activity.
        extras.putInt("ver", Tool.getVersionCode(CyveBex.mActivity));

        AnalyticsEvents.Logger.INSTANCE.logEvent("ANA_kAdShowWithPrice", extras);
    }


    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        // The base class is set up first, before the SDK starts initializing.
        super.init(activity, adPlatform, appId);

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Tool.log_v("","AdMob Initialization : Complete");
                isInitialized = true;
            }
        });

        // The logged idList part is left empty.
        AdLog.appendAndLog(appId, "", new StringBuilder("init_adPlatform:").append(adPlatform).append(",idList:"));
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId, String appSignature) {
        // The signature is ignored, and both overloads run the same setup.
        init(activity, adPlatform, appId);
    }

    @Override
    public void setMuteAd(boolean bMute) {
        // The mute flag is app-wide in the SDK, so it affects every AdMob format, not just one
        // adapter.
        MobileAds.setAppMuted(bMute);
    }
}
