package com.google.android.gms.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.cyvebex.tool.NotificationHelper;

/**
 * Outlined helpers of NotificationHelper.createNotificationChannel: a() makes the game's
 * channel, m, B and D each set one property on it.
 */
public class a {

    public static NotificationChannel a() {
        return new NotificationChannel(NotificationHelper.CHANNEL_ID, NotificationHelper.CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void m(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void B(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void D(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
