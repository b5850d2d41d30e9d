package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

/**
 * Mintegral platform adapter: starts the Mintegral SDK with the app id and the app key (the extra
 * of initPlatformAdapters). Its init state is static, so every ad adapter reads it through
 * isInitialized().
 */
public class AdAdapterMintegral extends AdPlatformAdapter {

    private static final String TAG = "【ad】AdAdapterMintegral";

    private static boolean isInitialized = false;

    public static boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        // Without an app key the SDK refuses to start, and the failure is logged.
        init(activity, adPlatform, appId, null);
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId, String appKey) {
        super.init(activity, adPlatform, appId);
        Tool.log_v(TAG, "init_adPlatform:" + adPlatform + ",idList:" + appId);

        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), activity.getApplicationContext(), new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                isInitialized = true;
                Tool.log_v(TAG, "Mintegral Initialization : Complete");
            }

            @Override
            public void onInitFail(String errorMsg) {
                Tool.log_v(TAG, "Mintegral Initialization : Failed. " + errorMsg);
            }
        });
    }
}
