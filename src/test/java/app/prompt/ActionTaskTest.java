/*
 * Robolectric tests of the prompts and settings actions that platform starts as ActionTask. Each
 * test presses dialog buttons, then checks the stored flags, the next started activity and the
 * recorded native calls. Dialog clicks and the work posted to the main looper are drained before
 * any check.
 */
package app.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.network.BackgroundExecutor;
import app.network.GeoIpProbe;

import com.cyvebex.all.RedActivity;
import com.cyvebex.tool.Tool;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import common.platform;

import host.NativeCalls;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {
    private RedActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
        NativeCalls.calls.clear();
    }

    /**
     * Takes the latest alert dialog and presses the button. It then idles the main looper so the
     * click handler and the dismissal have run before the caller checks isShowing.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void ratingPromptYesStoresAndOpensTheStoreNoAndTheAdsPromptOnlyDismiss() {
        ShadowActivity shadow = shadowOf(activity);
        platform.showRatingPrompt();
        // No leaves isEvaluateFinished false and starts nothing. Yes sets the flag and opens the
        // store page for the package.
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(Tool.getBooleanForKey("isEvaluateFinished"));
        assertNull(shadow.getNextStartedActivity());

        platform.showRatingPrompt();
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
        assertTrue(Tool.getBooleanForKey("isEvaluateFinished"));
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.cyvebex.all", store.getDataString());

        // The ads prompt's positive button only closes the dialog with the shown message: no
        // activity starts and no native is called.
        platform.showAdsPrompt();
        AlertDialog ads = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Sorry, We need ads to feed our team. We are all free.", shadowOf(ads).getMessage().toString());
        assertFalse(ads.isShowing());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(NativeCalls.calls.isEmpty());
    }

    @Test
    public void autoStartDialogButtonsReportToTheGame() {
        // Positive, negative and neutral reach the game as 0, 1 and 2, in that order.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            platform.showAutoStartPermissionDialog();
            click(button);
        }
        assertEquals(Arrays.asList("nativeDialogCallBack(0)", "nativeDialogCallBack(1)", "nativeDialogCallBack(2)"),
                NativeCalls.named("nativeDialogCallBack"));
    }

    @Test
    public void settingsOpenTheDetailsPageOrTheDevicesAutoStartPage() {
        ShadowActivity shadow = shadowOf(activity);
        platform.openAppSettings();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.cyvebex.all", details.getDataString());

        // Without the MIUI auto-start activity installed, the app details page opens instead. Once
        // the package manager knows that activity, its component is started.
        platform.openAutoStartSettings();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());
        ComponentName miui = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(miui);
        platform.openAutoStartSettings();
        assertEquals(miui, shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void adIdIsHandedOnOrFallsBackToTheRandomUuid() throws Exception {
        // Both ids are cleared, so the first ad id counts as a change and sends resetSendDay. With
        // randomUuid empty, the fallback uses the stored RandomUUID.
        GeoIpProbe.googleId = "";
        GeoIpProbe.randomUuid = "";
        try {
            AdvertisingIdClient.setAdvertisingId("ad-1");
            platform.updateAdId();
            settle();
            // With no ad id, GoogleAdId carries the stored RandomUUID and return_googleId ends
            // empty. The second resetSendDay shows that the change from ad-1 to nothing counts as
            // a change too.
            AdvertisingIdClient.setAdvertisingId(null);
            platform.updateAdId();
            settle();
        } finally {
            // The fake ad id is static, so it is reset even when a step fails, and later tests see
            // none.
            AdvertisingIdClient.setAdvertisingId(null);
        }
        assertEquals(Arrays.asList("SendMessage2Cpp(resetSendDay, )", "SendMessage2Cpp(GoogleAdId, ad-1)",
                        "SendMessage2Cpp(resetSendDay, )", "SendMessage2Cpp(GoogleAdId, " + Tool.getStringForKey("RandomUUID") + ")"),
                NativeCalls.named("SendMessage2Cpp"));
        assertEquals("", Tool.getStringForKey("return_googleId"));
    }

    /**
     * Waits for the background ad id lookup, then idles the main looper so the result it posts
     * there is delivered.
     */
    private static void settle() throws Exception {
        BackgroundExecutor.backgroundExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
