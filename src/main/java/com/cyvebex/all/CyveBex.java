package com.cyvebex.all;

import android.app.Activity;
import android.content.Intent;

import com.belvalix.iap.IAPUtils;
import com.cyvebex.tool.NotificationHelper;
import com.cyvebex.tool.Tool;

import common.platform;

/**
 * The hub between RedActivity and the services: it takes the activity in onCreateView, hands it
 * to each part that holds one and forwards the lifecycle events to them.
 */
public class CyveBex {
    public static Activity mActivity;

    public static void onCreateView(Activity activity) {
        mActivity = activity;
        Tool.mActivity = activity;
        platform.init(activity);
        IAPUtils.mActivity = activity;
        RedData.getRandomUUID();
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
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NotificationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
