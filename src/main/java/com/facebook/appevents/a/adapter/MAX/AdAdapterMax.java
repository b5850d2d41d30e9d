/*
 * Starts the AppLovin SDK for the MAX adapters, reports whether it is ready and mutes ads
 * app-wide. init builds a configuration from the app's string resource and returns before the SDK
 * finishes. Until the completion callback fires, isInitialized stays false and each MAX adapter's
 * preload reports a load error that is not a no-fill.
 */
package com.facebook.appevents.a.adapter.MAX;

import android.app.Activity;

import com.facebook.appevents.ads.AdLog;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.belvalix.libbulldog.R;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;

/**
 * Platform adapter for AppLovin MAX. The SDK starts with the app's max_sdk_key resource; the MAX
 * ad adapters load only once it has (isInitialized).
 */
public class AdAdapterMax extends AdPlatformAdapter {

    /**
     * Asks the SDK singleton on every call, so the answer turns true only after the asynchronous
     * initialize has completed.
     */
    public static boolean isInitialized(Activity activity) {
        return AppLovinSdk.getInstance(activity).isInitialized();
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);

        AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration
                .builder(activity.getString(R.string.max_sdk_key), activity)
                .build();
        AppLovinSdk.getInstance(activity).initialize(config, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                Tool.log_v("", "AppLovin MAX Initialization : Complete");
            }
        });

        AdLog.appendAndLog(appId, "", new StringBuilder("init_adPlatform:").append(adPlatform).append(",idList:"));
    }

    @Override
    public void setMuteAd(boolean bMute) {
        // Mutes every MAX ad in the app.
        AppLovinSdk.getInstance(activity).getSettings().setMuted(bMute);
    }
}
