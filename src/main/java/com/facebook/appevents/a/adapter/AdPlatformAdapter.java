package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.adapter.MAX.AdAdapterMax;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.AdAdapterAmazon;
import com.facebook.appevents.a.adapter.facebook.AdAdapterFacebook;
import com.facebook.appevents.a.adapter.fyber.AdAdapterFyber;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterMintegral;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.cfg.AdType;
import com.facebook.appevents.ads.AdJniHelper;
import com.facebook.appevents.ads.adapter.iron_source.bidding.AdAdapterIronSource;
import com.cyvebex.tool.Tool;

/**
 * Platforms, as the game numbers them in AdUtils.initPlatformAdapters: 1 AdMob, 2 LevelPlay
 * (IronSource), 3 Unity, 4 Pangle, 5 AppLovin MAX, 6 Fyber, 7 Mintegral, 8 Amazon, 9 Facebook.
 * <p>
 * One platform adapter per platform starts its network's SDK (init) and answers the platform-wide
 * calls: mute, lifecycle, back press and the query info of a request timing. The hooks here are
 * empty, so a network overrides only what it supports; a platform without query info reports it
 * as failed.
 */
public class AdPlatformAdapter {
    public static final int ADMOB = 1;
    public static final int IRON_SOURCE = 2;
    public static final int UNITY = 3;
    public static final int PANGLE = 4;
    public static final int MAX = 5;
    public static final int FYBER = 6;
    public static final int MINTEGRAL = 7;
    public static final int AMAZON = 8;
    public static final int FACEBOOK = 9;

    protected Activity activity;

    public static AdPlatformAdapter create(int adPlatform) {
        switch (adPlatform) {
            case ADMOB:
                return new AdAdapterAdmob();
            case IRON_SOURCE:
                return new AdAdapterIronSource();
            case UNITY:
                return new AdAdapterUnity();
            case PANGLE:
                return new AdAdapterPangle();
            case MAX:
                return new AdAdapterMax();
            case FYBER:
                return new AdAdapterFyber();
            case MINTEGRAL:
                return new AdAdapterMintegral();
            case AMAZON:
                return new AdAdapterAmazon();
            case FACEBOOK:
                return new AdAdapterFacebook();
        }
        Tool.log_v("【ad】", "unknown adPlatform: " + adPlatform);
        return new AdPlatformAdapter();
    }

    public static int getAdPlatformForAdType(int adType) {
        return AdType.getByInteger(adType).getPlatform();
    }

    public void init(Activity activity, int adPlatform, String appId) {
        this.activity = activity;
    }

    /** extra is a second key of the platform (a signature, a user id...); the default drops it. */
    public void init(Activity activity, int adPlatform, String appId, String extra) {
        init(activity, adPlatform, appId);
    }

    public void addAdAdapter(String adUnitId, AdAdapter adAdapter) {
    }

    public void setMuteAd(boolean isMute) {
    }

    /** Query info for a bid request of this show type, answered by onGotQueryInfo or onGotQueryInfoFailed. */
    public void generateRequestTiming(String adId, int adShowType) {
        onGotQueryInfoFailed(adId);
    }

    public void onGotQueryInfo(String adId, String queryInfo) {
        AdJniHelper.nativeOnGotQueryInfo(adId, queryInfo);
    }

    public void onGotQueryInfoFailed(String adId) {
        AdJniHelper.nativeOnGotQueryInfoFailed(adId);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
