package com.facebook.appevents.a.adapter.facebook;

import android.app.Activity;

import com.facebook.appevents.ads.AdLog;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.ads.TestAdManager;

/**
 * Platform adapter for Audience Network: starts the SDK, with test ads when TestAdManager's
 * Facebook flag is on.
 */
public class AdAdapterFacebook extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        AdSettings.setTestMode(TestAdManager.getFacebook());
        AudienceNetworkAds.initialize(activity);
        AdLog.appendAndLog(appId, "", new StringBuilder("init_adPlatform:").append(adPlatform).append(",idList:"));
    }
}
