/*
 * Checks that the system connectivity broadcast makes the game receive NetworkOnChange with 1
 * while a network is connected and 0 when no network is active.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvebex.all.RedActivity;

import host.Await;
import host.NativeCalls;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Test
    public void connectivityBroadcastSendsNetworkOnChange() throws Exception {
        RedActivity activity = Robolectric.buildActivity(RedActivity.class).setup().get();
        NativeCalls.calls.clear();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A connected Wi-Fi network is the active one for the first broadcast. Null for the second
        // means there is no active network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(activity, 1);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcast(activity, 2);

        assertEquals(Arrays.asList("SendMessage2Cpp(NetworkOnChange, 1)", "SendMessage2Cpp(NetworkOnChange, 0)"),
                NativeCalls.named("SendMessage2Cpp"));
    }

    /** Sends the system's connectivity broadcast and waits for the receiver's thread to report. */
    private static void broadcast(RedActivity activity, int reports) throws InterruptedException {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // reports is a running total over the test, so it is 1 after the first broadcast and 2
        // after the second.
        Await.until(() -> NativeCalls.named("SendMessage2Cpp").size() >= reports);
    }
}
