package com.cyvebex.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.prompt.DialogButtonListener;

/**
 * The auto-start permission prompt and the settings page where the player grants it.
 */
public final class AutoStartPermissionHelper {

    /** The auto-start managers of the device makers that have one: package, activity. */
    private static final String[][] AUTO_START_PAGES = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
    };

    /** The game hears the button through DialogButtonListener 5, 6 and 7: 0 settings, 1 later, 2 never. */
    public static void showAutoStartPermissionDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Prompt");
        builder.setMessage("Please allow this app to start automatically, so that its reminders arrive on time.");
        builder.setPositiveButton("Settings", new DialogButtonListener(5));
        builder.setNegativeButton("Later", new DialogButtonListener(6));
        builder.setNeutralButton("Never", new DialogButtonListener(7));
        builder.setCancelable(false);
        builder.create().show();
    }

    /** Opens the device's auto-start settings page, or this app's settings where there is none. */
    public static void openAutoStartSettings(Activity activity) {
        for (String[] page : AUTO_START_PAGES) {
            Intent intent = new Intent().setComponent(new ComponentName(page[0], page[1]));
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
