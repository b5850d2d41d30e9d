package com.cyvebex.all;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.belvalix.iap.IAPUtils;
import com.cyvebex.gdpr.GoogleUMPAdapter;
import com.cyvebex.tool.NotificationHelper;
import com.cyvebex.tool.Tool;
import com.facebook.FacebookSdk;
import com.facebook.appevents.ads.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;

import app.core.AppContext;
import app.network.NetworkChangeReceiver;
import app.referrer.ChannelConfig;
import app.social.FacebookManager;

import common.platform;

/**
 * The hub between RedActivity and the services: it takes the activity in onCreateView, hands it
 * to each part that holds one and forwards the lifecycle events to them.
 */
public class CyveBex {
    public static Activity mActivity;
    private static GoogleUMPAdapter umpAdapter;
    private static NetworkChangeReceiver networkChangeReceiver;
    /** The Facebook SDK is initialised: the Java side of the deferred app link handshake. */
    public static final FacebookSdk.InitializeCallback fbInitCb = AdSourceUtils::callFacebookApi_java;

    public static void onCreateView(Activity activity) {
        mActivity = activity;
        Tool.mActivity = activity;
        platform.init(activity);
        IAPUtils.mActivity = activity;
        RedData.getRandomUUID();
        AdUtils.setActivity(activity);
        AdSourceUtils.init(activity);
        ChannelConfig.activity = activity;
        FacebookManager.activity = activity;
        FacebookManager.initialize();
        AppContext.activity = activity;
        networkChangeReceiver = new NetworkChangeReceiver();
        activity.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void onStart() {
        AdUtils.onStart();
    }

    public static void onResume() {
        AdUtils.onResume();
    }

    public static void onPause() {
        AdUtils.onPause();
    }

    public static void onStop() {
        AdUtils.onStop();
    }

    public static void onDestroy() {
        AdUtils.onDestroy();
        mActivity.unregisterReceiver(networkChangeReceiver);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static boolean onBackPressed() {
        return AdUtils.onBackPressed();
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FacebookManager.callbackManager != null && FacebookManager.callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NotificationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** GDPR consent through Google's UMP; rulesetId is only logged, UMP takes its forms from the app's own settings. */
    public static void initGDPR(String rulesetId) {
        Tool.log_v("GDPR", "initGDPR rulesetId: " + rulesetId);
        umpAdapter = new GoogleUMPAdapter(mActivity);
    }

    /** Shows the consent form where it is required; the game hears "GDPRFinish" "auto" when the flow ends. */
    public static void autoShowGDPRBanner() {
        getUMPAdapter().autoShowBanner(() -> platform.SendMessage2Cpp("GDPRFinish", "auto"));
    }

    /** Shows the privacy options form; the game hears "GDPRFinish" "manual" when the flow ends. */
    public static void manualShowGDPRBanner() {
        getUMPAdapter().manualShowBanner(() -> platform.SendMessage2Cpp("GDPRFinish", "manual"));
    }

    private static GoogleUMPAdapter getUMPAdapter() {
        if (umpAdapter == null) {
            umpAdapter = new GoogleUMPAdapter(mActivity);
        }
        return umpAdapter;
    }
}
