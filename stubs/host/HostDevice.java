package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.network.BackgroundExecutor;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The player's and the device's part for the script (stand-in): press a dialog button, see the
 * page the program opened, wait for its background work, switch the network.
 */
public final class HostDevice {

    /** Presses a button (positive, negative, neutral) of the dialog on screen; returns its message. */
    public static String press(String button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        int which = button.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                : button.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
        dialog.getButton(which).performClick();
        return shadowOf(dialog).getMessage() + " [" + dialog.getButton(which).getText() + "]";
    }

    /** The page the program opened last, or none. */
    public static String startedActivity() {
        Intent intent = shadowOf(HostRunner.activity).getNextStartedActivity();
        return intent == null ? "none" : intent.toUri(0);
    }

    /** Waits for the tasks queued on the program's background executor. */
    public static void awaitBackground() throws Exception {
        BackgroundExecutor.backgroundExecutor.submit(() -> { }).get();
    }

    /** Connects to Wi-Fi or drops the network, and sends the system's connectivity broadcast. */
    public static void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) HostRunner.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        HostRunner.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
