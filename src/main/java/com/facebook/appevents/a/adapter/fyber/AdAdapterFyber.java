/*
 * Starts the Fyber SDK on the application context with appId and logs the status it reports.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

/**
 * Fyber platform adapter: starts the Fyber SDK with the app id. The ad adapters read the result
 * through InneractiveAdManager.wasInitialized().
 */
public class AdAdapterFyber extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        // The id is logged before the SDK call.
        Tool.log_v("【ad】AdAdapterFyber", "init_adPlatform:" + adPlatform + ",idList:" + appId);

        // The application context is passed instead of the activity; the status only goes to the
        // log, and the ad adapters check InneractiveAdManager.wasInitialized() instead.
        InneractiveAdManager.initialize(activity.getApplicationContext(), appId, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                Tool.log_v("【ad】AdAdapterFyber", "Fyber Initialization : " + status);
            }
        });
    }
}
