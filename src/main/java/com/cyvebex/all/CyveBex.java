package com.cyvebex.all;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyvebex.tool.Tool;
import com.facebook.FacebookSdk;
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
    private static NetworkChangeReceiver networkChangeReceiver;
    /** The Facebook SDK is initialised: the Java side of the deferred app link handshake. */
    public static final FacebookSdk.InitializeCallback fbInitCb = AdSourceUtils::callFacebookApi_java;

    public static void onCreateView(Activity activity) {
        mActivity = activity;
        Tool.mActivity = activity;
        platform.init(activity);
        RedData.getRandomUUID();
        AdSourceUtils.init(activity);
        ChannelConfig.activity = activity;
        FacebookManager.activity = activity;
        FacebookManager.initialize();
        AppContext.activity = activity;
        networkChangeReceiver = new NetworkChangeReceiver();
        activity.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
        mActivity.unregisterReceiver(networkChangeReceiver);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void manualShowGDPRBanner() {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FacebookManager.callbackManager != null && FacebookManager.callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return false;
    }
}
