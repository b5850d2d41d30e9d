/*
 * Tests how NotificationHelper schedules, queries, fires and cancels notifications, and the
 * notification permission flow, through Robolectric's alarm and notification manager shadows. Each
 * test builds RedActivity, clears the helper's scheduled map and the recorded native calls, and
 * fixes now. Queries answer through native calls, which last reads as the newest call of a name.
 */
package com.cyvebex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyvebex.all.RedActivity;

import host.NativeCalls;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private RedActivity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager posted;
    /**
     * Taken once before each test. Trigger times are built as now plus an offset so query results
     * can be compared exactly.
     */
    private long now;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationHelper.getScheduledNotifications().clear();
        NativeCalls.calls.clear();
        now = System.currentTimeMillis();
    }

    /**
     * Unlike the Play Games helper, this does not idle the looper and throws if no call of the
     * name was made.
     */
    private String last(String name) {
        List<String> calls = NativeCalls.named(name);
        return calls.get(calls.size() - 1);
    }

    @Test
    public void scheduleQueryFireAndCancel() {
        // A repeating notification every 60000 ms and a one-shot with interval 0. Each schedules
        // one alarm, and together they create the game_notifications channel.
        NotificationHelper.scheduleNotification(activity, "daily", "Daily", "Come back", now + 1000, 60_000, null);
        NotificationHelper.scheduleNotification(activity, "once", "Once", "Chest ready", now + 5000, 0, null);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals("game_notifications", posted.getNotificationChannels().get(0).getId());

        NotificationHelper.queryNotification(activity, "once");
        // The fields are id, title, body, trigger time, repeat interval and state. In these tests
        // the state is 0 before firing, 1 after firing, and 2 for an unknown id.
        assertEquals("nativeQueryNotificationResult(true, once, Once, Chest ready, " + (now + 5000) + ", 0, 0)",
                last("nativeQueryNotificationResult"));
        NotificationHelper.queryAllNotifications(activity);
        String all = last("nativeQueryAllNotificationsResult");
        assertTrue(all, all.contains("{id=daily, title=Daily, body=Come back, triggerTime=" + (now + 1000)
                + ", repeatInterval=60000, state=0}"));
        assertTrue(all, all.contains("{id=once, title=Once, body=Chest ready"));

        // The system fires the first alarm: the publisher posts it, marks it triggered and schedules the next one.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling lets the publisher's work run. The posted notification's id is the hash of the
        // string id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daily", posted.getNotification("daily".hashCode()).extras.getString("android.title"));
        NotificationHelper.queryNotification(activity, "daily");
        assertTrue(last("nativeQueryNotificationResult").endsWith(", 60000, 1)"));
        // Two alarms remain: the untouched "once" and the next run of "daily".
        assertEquals(2, alarms.getScheduledAlarms().size());
        long next = 0;
        // The "daily" alarm is found through the notification_id extra of its pending intent.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("daily".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("notification_id"))) {
                next = alarm.triggerAtTime;
            }
        }
        // The next trigger is about one interval after the current time, within 1000 ms.
        assertEquals(System.currentTimeMillis() + 60_000, next, 1000);

        // Cancelling one id removes both its alarm and its posted notification. Cancelling all
        // then empties the alarms and the helper's map.
        NotificationHelper.cancelNotification(activity, "daily");
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNull(posted.getNotification("daily".hashCode()));
        NotificationHelper.cancelAllNotifications(activity);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertTrue(NotificationHelper.getScheduledNotifications().isEmpty());
    }

    @Test
    public void permissionRequestAndResult() {
        // Without the permission granted, a request asks the system and reports nothing until the
        // answer comes back.
        NotificationHelper.requestNotificationPermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        assertTrue(NativeCalls.named("nativeNotificationPermissionResult").isEmpty());

        // The system hands the answer to the activity, which passes it on through CyveBex.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("nativeNotificationPermissionResult(true)", last("nativeNotificationPermissionResult"));

        // The dialog answer did not grant the permission to the app, so a check still reports
        // false. Once the app holds the permission, a request reports true at once.
        NotificationHelper.checkNotificationPermission(activity);
        assertEquals("nativeNotificationPermissionResult(false)", last("nativeNotificationPermissionResult"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationHelper.requestNotificationPermission(activity);
        assertEquals("nativeNotificationPermissionResult(true)", last("nativeNotificationPermissionResult"));
    }

    @Test
    public void unknownIdIsCancelledAndInexactAlarmWithoutPermission() {
        // An unknown id reports false, empty strings, zeros and state 2.
        NotificationHelper.queryNotification(activity, "nothing");
        assertEquals("nativeQueryNotificationResult(false, nothing, , , 0, 0, 2)", last("nativeQueryNotificationResult"));

        // Without the exact-alarm permission the alarm gets an inexact window. With the permission
        // it is exact.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        NotificationHelper.scheduleNotification(activity, "a", "A", "a", now + 1000, 0, null);
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarms.getNextScheduledAlarm().getWindowLengthMs());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationHelper.scheduleNotification(activity, "b", "B", "b", now + 1000, 0, null);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarms.getNextScheduledAlarm().getWindowLengthMs());
    }
}
