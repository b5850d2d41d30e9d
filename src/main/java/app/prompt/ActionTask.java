/*
 * Runs one UI or SDK task chosen by taskId when run as a Runnable. Tasks 0 to 2 show prompt
 * dialogs whose buttons DialogButtonListener handles. Task 4 resolves and caches a country value
 * through GeoIpProbe. Task 8 resolves an advertising id and posts it to the UI thread. Unmatched
 * ids open the app's system settings page.
 */
package app.prompt;

import app.core.AppContext;

import app.social.FacebookManager;

import app.network.GeoIpProbe;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.login.LoginManager;
import com.cyvebex.all.CyveBex;
import com.cyvebex.tool.AutoStartPermissionHelper;
import com.cyvebex.tool.Tool;

import common.AdIdUpdater;
import common.platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 按 taskId 执行对应的界面或 SDK 任务.
 */
public final class ActionTask implements Runnable {

    /**
     * Fixed at construction; ids 0 through 9 have their own branches, and any other value takes
     * the default branch.
     */
    public final int taskId;

    public ActionTask(int taskId) {
        this.taskId = taskId;
    }

    private final void noOp() {
    }


    @Override
    public final void run() {
        switch (taskId) {
            // Cases 0 and 1 show the same dialog but pass listener indexes 0/1 and 2/3;
            // DialogButtonListener treats both pairs alike, Yes recording the rating and opening
            // the rating page, No only dismissing.
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
                builder.setMessage("Our god,We begging to get an rating from you!T_T");
                builder.setTitle("Prompt");
                builder.setPositiveButton("Yes", new DialogButtonListener(0));
                builder.setNegativeButton("No", new DialogButtonListener(1));
                // With no cancel path the dialog closes only through a button, so each close goes
                // through DialogButtonListener.
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
            case 1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
                builder.setMessage("Our god,We begging to get an rating from you!T_T");
                builder.setTitle("Prompt");
                builder.setPositiveButton("Yes", new DialogButtonListener(2));
                builder.setNegativeButton("No", new DialogButtonListener(3));
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
            case 2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
                builder.setMessage("Sorry, We need ads to feed our team. We are all free.");
                builder.setTitle("Prompt");
                builder.setPositiveButton("Yes", new DialogButtonListener(4));
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
            case 3:
                // Starts the login flow from the activity stored in FacebookManager, asking for
                // profile and friend-list read permissions.
                LoginManager.getInstance().logInWithReadPermissions(FacebookManager.activity, Arrays.asList("public_profile", "user_friends"));
                return;
            case 4: {
                String region = Tool.getStringForKey("returnCountry");
                String fallback = GeoIpProbe.UNKNOWN_VALUE;
                // Probes only when no country is cached or the cached value is the unknown marker;
                // any other stored value returns at once.
                if (region.equals("") || region.equals(fallback)) {
                    // 以随机顺序依次尝试各端点, 取到非默认值即停止; 出错时保留当前结果
                    String country = fallback;
                    try {
                        ArrayList<Integer> order = new ArrayList<Integer>();
                        for (int i = 0; i < 2; ++i) {
                            order.add(i);
                        }
                        // Shuffling spreads requests over the two entries: an order of [1, 0]
                        // tries entry 1 first and reaches entry 0 only if entry 1 yields the
                        // unknown value.
                        Collections.shuffle(order);
                        for (int i = 0; i < 2; ++i) {
                            String[] endpoint = GeoIpProbe.geoApiEndpoints[order.get(i)];
                            // An entry with an empty first element is skipped, leaving country
                            // unchanged for the check below.
                            if (!endpoint[0].equals("")) {
                                country = GeoIpProbe.fetchValue(endpoint[0], endpoint[1]);
                            }
                            if (!country.equals(fallback)) break;
                        }
                    } catch (Exception e) {
                    }
                    // Runs even after an exception or when both tries fail; storing the unknown
                    // value keeps the check above true, so a later run probes again.
                    Tool.putStringForKey("returnCountry", country);
                }
                return;
            }
            case 5:
                break;
            case 6:
                AutoStartPermissionHelper.showAutoStartPermissionDialog(platform.mActivity);
                break;
            case 7:
                AutoStartPermissionHelper.openAutoStartSettings(platform.mActivity);
                return;
            case 8:
                // Any exception, including from the id lookup, skips the UI update silently.
                try {
                    String adId = Tool.getIdThread(platform.mActivity);
                    GeoIpProbe.setGoogleId(adId);
                    // With no ad id, randomUuid is filled once from the stored RandomUUID and
                    // used in its place.
                    if (adId.equals("")) {
                        Tool.log_v("GoogleAdId", "GoogleAdId不存在");
                        if (GeoIpProbe.randomUuid.equals("")) {
                            GeoIpProbe.randomUuid = Tool.getStringForKey("RandomUUID");
                        }
                        adId = GeoIpProbe.randomUuid;
                    }
                    // The id, or its substitute, goes to AdIdUpdater with mode 0 on the UI thread.
                    platform.mActivity.runOnUiThread(new AdIdUpdater(adId, 0));
                } catch (Exception ignored) { }
                return;
            case 9:
                CyveBex.manualShowGDPRBanner();
                return;
            default:
                try {
                    // Every taskId not matched above opens the system details page for this app's
                    // package; failures are printed and otherwise ignored.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + platform.mActivity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    platform.mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
                return;
        }
    }
}
