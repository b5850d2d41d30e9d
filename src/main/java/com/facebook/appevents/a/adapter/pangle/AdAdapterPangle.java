package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;

/**
 * Pangle platform adapter: starts the Pangle SDK with the app id. The ad adapters read the result
 * through PAGSdk.isInitSuccess(). The debug log switch is read when the SDK starts.
 */
public class AdAdapterPangle extends AdPlatformAdapter {

    private static boolean isDebugLog = false;

    public static void turnOnPangleDebugModeLog(boolean isDebug) {
        isDebugLog = isDebug;
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        Tool.log_v("【ad】AdAdapterPangle", "init_adPlatform:" + adPlatform + ",idList:" + appId);

        PAGConfig config = new PAGConfig.Builder()
                .appId(appId)
                .debugLog(isDebugLog)
                .build();
        PAGSdk.init(activity.getApplicationContext(), config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Tool.log_v("【ad】AdAdapterPangle", "Pangle Initialization : Complete");
            }

            @Override
            public void fail(int code, String msg) {
                Tool.log_v("【ad】AdAdapterPangle", "Pangle Initialization : Failed. errorCode: " + code + " errorMsg:" + msg);
            }
        });
    }
}
