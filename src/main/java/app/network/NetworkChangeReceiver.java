/*
 * Reacts to a broadcast by logging and then starting a new thread that runs the connectivity check
 * in NetworkChangeTask mode 0.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvebex.tool.Tool;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Tool.log_v("zglog", "NetworkChangeReceiver");
        new Thread(new NetworkChangeTask(context,0)).start();
    }
}
