package com.facebook.appevents.a.adapter.amazon;

import android.app.Activity;

import com.amazon.device.ads.AdRegistration;
import com.facebook.appevents.ads.AdLog;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/**
 * Platform adapter for Amazon Publisher Services: registers the app key (appId). Test mode and
 * logging are switched by TestAdManager.setAmazon.
 */
public class AdAdapterAmazon extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        AdRegistration.getInstance(appId, activity);
        AdLog.appendAndLog(appId, "", new StringBuilder("init_adPlatform:").append(adPlatform).append(",idList:"));
    }
}
