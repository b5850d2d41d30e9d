/*
 * Runnable with two jobs picked by mode. Mode 0 reports whether an active network is available by
 * sending NetworkOnChange as 1 or 0 through platform.SendMessage2Cpp. Any other mode activates the
 * Open Measurement SDK once and records its partner in OmidState.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iab.omid.library.appodeal.Omid;
import com.iab.omid.library.appodeal.adsession.Partner;
import com.cyvebex.tool.Tool;

import common.platform;

import ads.OmidState;

import logging.Logger2;

public final class NetworkChangeTask implements Runnable {
    public final int mode;
    public final Context context;

    public NetworkChangeTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {


        switch (mode) {
            case 0:
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                // getActiveNetworkInfo returns null when there is no default network, so that case
                // reports 0, the same as an unavailable network.
                if (networkInfo != null && networkInfo.isAvailable()) {

                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {         // wifi
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动数据
                        networkInfo.getSubtype();
                    }

                    // Wi-Fi, mobile and any other network type all reach this report, so the type
                    // checks change nothing that is sent.
                    Tool.log_v("return", "网络改变为可用");
                    platform.SendMessage2Cpp("NetworkOnChange", "1");

                } else {
                    Tool.log_v("zglog", "网络不可用");
                    platform.SendMessage2Cpp("NetworkOnChange", "0");
                }

                break;

            default:
                // The isActive check keeps repeat runs from activating again, and catching
                // Throwable means an SDK failure, even an Error, is logged instead of propagating
                // out of run.
                try {
                    if (!Omid.isActive()) {
                        Omid.activate(context);
                        Omid.updateLastActivity();
                        OmidState.partner = Partner.createPartner("Appodeal", "1.6.3");
                        OmidState.activated.set(true);
                    }
                } catch (Throwable e) {
                    Logger2.log(e);
                }
        }

    }
}
