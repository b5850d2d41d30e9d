/*
 * Schedules, shows, cancels and reports local notifications for a native layer, which gets its
 * answers through CallNative callbacks. scheduleNotification records a NotificationInfo in a
 * static in-memory map keyed by id and sets an alarm whose broadcast reaches
 * NotificationPublisher. The publisher posts the notification on the shared channel and, for a
 * repeating one, sets the next alarm itself. The alarm and content PendingIntents use
 * notificationId.hashCode() as their request code, and the posted notification uses it as its id;
 * cancellation relies on this to find them again. The map is a static field, so queries see only
 * notifications scheduled since the process started.
 */
package com.cyvebex.tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import common.CallNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地通知辅助类
 * 提供本地通知的创建、删除和查询功能
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    public static final String CHANNEL_ID = "game_notifications";
    public static final String CHANNEL_NAME = "游戏通知";
    /**
     * Request code for the permission dialog; onRequestPermissionsResult ignores results carrying
     * any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 9001;

    // 存储已调度的通知信息
    private static final Map<String, NotificationInfo> scheduledNotifications = new HashMap<>();

    /**
     * 通知信息类
     */
    public static class NotificationInfo {
        /**
         * In-memory record of one scheduled notification, the source for both query methods.
         */
        public String id;
        public String title;
        public String body;
        public long triggerTime; // 第一次触发时间戳（毫秒）
        public long repeatInterval; // 重复间隔（毫秒），0表示不重复
        public Map<String, String> userData;
        public int state; // 通知状态：0-已调度，1-已触发，2-已取消

        public NotificationInfo(String id, String title, String body, long triggerTime,
                              long repeatInterval, Map<String, String> userData) {
            this.id = id;
            this.title = title;
            this.body = body;
            this.triggerTime = triggerTime;
            this.repeatInterval = repeatInterval;
            // A null userData becomes an empty map, so readers need no null check.
            this.userData = userData != null ? userData : new HashMap<>();
            this.state = 0; // 初始状态为已调度
        }
    }

    /**
     * 查询单个通知
     */
    public static void queryNotification(Context context, String notificationId) {
        // A found entry is reported with success true and its stored fields. A missing id is
        // reported as false with empty strings, zero times and state 2.
        NotificationInfo info = scheduledNotifications.get(notificationId);
        if (info != null) {
            CallNative.nativeQueryNotificationResult(true, info.id, info.title, info.body, info.triggerTime,
                    info.repeatInterval, info.state);
            return;
        }
        // 未找到时按已取消状态返回
        CallNative.nativeQueryNotificationResult(false, notificationId, "", "", 0L, 0L, 2);
    }

    /**
     * 查询所有通知
     */
    public static void queryAllNotifications(Context context) {
        // Copies the values into a list so they can be indexed. The order follows HashMap
        // iteration, not scheduling order.
        List<NotificationInfo> notificationInfoList = new ArrayList<>(scheduledNotifications.values());
        CallNative.NotificationData[] notificationDataArray = new CallNative.NotificationData[notificationInfoList.size()];

        for (int i = 0; i < notificationInfoList.size(); i++) {
            NotificationInfo info = notificationInfoList.get(i);
            notificationDataArray[i] = new CallNative.NotificationData(info.id, info.title, info.body, info.triggerTime,
                    info.repeatInterval, info.state);
        }
        CallNative.nativeQueryAllNotificationsResult(notificationDataArray);
    }

    /**
     * 创建通知渠道（Android 8.0+所需）
     */
    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26; older versions skip this and post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建并配置通知渠道
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(true);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 调度本地通知
     * @param context 上下文
     * @param notificationId 通知ID
     * @param title 通知标题
     * @param body 通知内容
     * @param triggerTime 第一次触发时间戳（毫秒）
     * @param repeatInterval 重复间隔（毫秒），0表示不重复
     * @param userData 附加数据
     */
    public static void scheduleNotification(Context context, String notificationId, String title, String body,
            long triggerTime, long repeatInterval, Map<String, String> userData) {
        // 确保通知渠道已创建
        createNotificationChannel(context);

        // 保存通知信息
        NotificationInfo info = new NotificationInfo(notificationId, title, body, triggerTime, repeatInterval, userData);
        // put replaces any earlier entry with the same id.
        scheduledNotifications.put(notificationId, info);

        // 点击通知时打开主Activity
        Intent intent = new Intent(context, getMainActivityClass(context));
        // NEW_TASK is needed to start an activity from outside an activity. CLEAR_TOP and
        // SINGLE_TOP bring a running main activity forward instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("notification_id", notificationId);
        if (userData != null) {
            for (Map.Entry<String, String> entry : userData.entrySet()) {
                intent.putExtra("user_data_" + entry.getKey(), entry.getValue());
            }
        }
        // The request code is the id's hash. Scheduling the same id again with FLAG_UPDATE_CURRENT
        // updates the extras of the existing PendingIntent instead of making a second one, and ids
        // whose hashes are equal share one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 到达触发时间后由NotificationPublisher显示通知
        Intent publisherIntent = new Intent(context, NotificationPublisher.class);
        publisherIntent.putExtra("notification_id", notificationId);
        publisherIntent.putExtra("notification_title", title);
        publisherIntent.putExtra("notification_body", body);
        // The tap action travels inside the broadcast, so the receiver can attach it without
        // rebuilding it.
        publisherIntent.putExtra("pending_intent", contentIntent);
        // The receiver reads this to decide whether to set the next alarm.
        publisherIntent.putExtra("repeat_interval", repeatInterval);
        if (userData != null) {
            for (Map.Entry<String, String> entry : userData.entrySet()) {
                publisherIntent.putExtra("user_data_" + entry.getKey(), entry.getValue());
            }
        }
        // Uses the same request code as the content intent, but a broadcast and an activity
        // PendingIntent are separate entries.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId.hashCode(), publisherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            try {
                // Uses an exact alarm when allowed and an inexact one otherwise, both able to fire
                // in idle mode. RTC_WAKEUP reads triggerTime as wall-clock milliseconds, as from
                // System.currentTimeMillis.
                boolean canScheduleExact = canScheduleExactAlarms(context);
                // Both branches make the same calls; repetition comes from NotificationPublisher
                // setting each next alarm.
                if (repeatInterval > 0) {
                    // 重复通知：只调度第一次触发，之后由NotificationPublisher重新调度
                    if (canScheduleExact) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                    } else {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                    }
                } else {
                    if (canScheduleExact) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                    } else {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                    }
                }
            } catch (SecurityException e) {
                // 没有调度权限时忽略
            }
        }
    }

    /**
     * 获取主Activity类
     */
    private static Class<?> getMainActivityClass(Context context) {
        // 尝试多种方式获取主Activity类
        try {
            // 首先尝试通过包管理器获取主Activity
            String packageName = context.getPackageName();
            // First choice is the launcher activity the package manager reports for this package,
            // loaded by its class name.
            android.content.pm.PackageManager pm = context.getPackageManager();
            android.content.Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                String className = launchIntent.getComponent().getClassName();
                return Class.forName(className);
            }
        } catch (Exception e) {
            // 忽略，尝试下一种方法
        }

        // Falls back to a fixed class name, and returns null when neither lookup resolves.
        try {
            // 尝试直接获取AppActivity类（Cocos2d-x标准）
            return Class.forName("org.cocos2dx.cpp.AppActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 检查是否有通知权限
     */
    private static boolean hasNotificationPermission(Context context) {
        // From API 33 posting needs the runtime permission; below that, the check is whether the
        // user has notifications enabled for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 13以下版本，检查通知是否已启用
            return NotificationManagerCompat.from(context).areNotificationsEnabled();

        }
    }

    /**
     * 请求通知权限
     */
    public static void requestNotificationPermission(Activity activity) {
        // Each path reports to the native layer at once, except when the dialog is shown. Then the
        // answer arrives through onRequestPermissionsResult, which the hosting activity must
        // forward here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasNotificationPermission(activity)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        PERMISSION_REQUEST_CODE);
            } else {
                // 已经有权限，直接通知C++层
                CallNative.nativeNotificationPermissionResult(true);
            }
        } else {
            // Android 13以下版本，通知权限默认授予
            CallNative.nativeNotificationPermissionResult(true);
        }
    }

    /**
     * 权限请求结果回调处理
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as denied.
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            CallNative.nativeNotificationPermissionResult(isGranted);
        }
    }

    /**
     * 检查通知权限状态（不请求）
     */
    public static void checkNotificationPermission(Activity activity) {
        // Reports the current state without showing any dialog.
        boolean hasPermission = hasNotificationPermission(activity);
        CallNative.nativeNotificationPermissionResult(hasPermission);
    }

    /**
     * 检查精确闹钟权限是否允许（Android 12+需要）
     */
    public static boolean checkExactAlarmAllowed(Context context) {
        // Public entry used by NotificationPublisher when it sets the next repeat.
        return canScheduleExactAlarms(context);
    }

    /**
     * 检查精确调度权限（Android 12+需要）
     */
    private static boolean canScheduleExactAlarms(Context context) {
        // From API 31 the AlarmManager decides; earlier versions, or no manager, return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查系统服务中是否有相应的权限
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            if (alarmManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return alarmManager.canScheduleExactAlarms();
            }
        }
        return true; // 在旧版本上没有这个限制
    }

    /**
     * 取消所有通知
     */
    public static void cancelAllNotifications(Context context) {
        // 清除所有AlarmManager闹钟
        List<String> notificationIds = new ArrayList<>(scheduledNotifications.keySet());
        // Iterates a copy of the keys because cancelNotification removes entries from the map;
        // iterating keySet directly would throw ConcurrentModificationException.
        for (String id : notificationIds) {
            cancelNotification(context, id);
        }

        // 清除通知栏中的已显示通知
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has on screen, including ones that are not
        // in the map.
        if (manager != null) {
            // 取消所有已显示的通知
            manager.cancelAll();
        }

        // 清空本地存储的通知列表
        scheduledNotifications.clear();
    }

    /**
     * 取消通知
     * @param context 上下文
     * @param notificationId 通知ID
     */
    public static void cancelNotification(Context context, String notificationId) {
        // 创建与原通知相同的Intent
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // PendingIntent matching ignores extras, so this bare intent for the same receiver, with
        // the same request code, resolves to the scheduled alarm's PendingIntent.
        android.content.Intent intent = new android.content.Intent(context, NotificationPublisher.class);

        // 创建PendingIntent时必须使用相同的参数（包括ID）FLAG_IMMUTABLE
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getBroadcast(
                context,
                notificationId.hashCode(),
                intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
        );

        // 取消AlarmManager中的警报
        android.app.AlarmManager alarmManager = (android.app.AlarmManager ) context.getSystemService(
                Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Stops the alarm, which also ends a repeat chain because the publisher sets each next
            // alarm through this same PendingIntent.
            alarmManager.cancel(pendingIntent);
        }

        // 也从通知管理器中删除可能已经显示的通知
        if (manager != null) {
            // Same hash id that NotificationPublisher passes to notify.
            manager.cancel(notificationId.hashCode());
        }

        // 更新通知状态为已取消
        NotificationInfo info = scheduledNotifications.get(notificationId);
        if (info != null) {
            // The entry is removed right after, so a later query reports it as missing, and
            // queryNotification maps a missing entry to state 2 as well.
            info.state = 2; // 已取消
        }

        // 从本地存储中移除
        scheduledNotifications.remove(notificationId);
    }

    /**
     * 获取已调度的通知列表
     */
    public static Map getScheduledNotifications() {
        // Returns the live map itself as a raw type; callers cast the values to NotificationInfo.
        return scheduledNotifications;
    }

    /**
     * 通知接收器，用于处理本地通知的触发
     */
    public static class NotificationPublisher extends android.content.BroadcastReceiver {
        /**
         * Runs when an alarm fires. It posts the notification and, when repeat_interval is above
         * zero, sets the next alarm.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String notificationId = intent.getStringExtra("notification_id");
            String title = intent.getStringExtra("notification_title");
            String body = intent.getStringExtra("notification_body");
            // The tap PendingIntent built by scheduleNotification, attached as the notification's
            // content intent.
            PendingIntent pendingIntent = intent.getParcelableExtra("pending_intent");
            long repeatInterval = intent.getLongExtra("repeat_interval", 0);

            // 创建并显示通知
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)  // 使用系统图标，避免找不到资源
                    .setContentTitle(title)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            // 显示通知
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // notify throws SecurityException when posting is denied. The state then stays 0, but
            // the repeat logic below still runs.
            try {
                // 确认通知已弹出
                notificationManager.notify(notificationId.hashCode(), builder.build());

                // 更新通知状态为已触发
                NotificationInfo info = (NotificationInfo) getScheduledNotifications().get(notificationId);
                if (info != null) {
                    // Marked only if this process's map still holds the id. After a process
                    // restart the static map is empty, and the state is not updated.
                    info.state = 1; // 已触发
                }
            } catch (SecurityException e) {
                // 通知权限不足时忽略
            }

            // 处理重复通知的逻辑
            if (repeatInterval > 0) {
                // 重复通知：设置下一次触发（使用setExactAndAllowWhileIdle或setAndAllowWhileIdle）
                long nextTriggerTime = System.currentTimeMillis() + repeatInterval;

                // 重新创建PendingIntent用于下一次调度
                PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                    context,
                    notificationId.hashCode(),
                    intent, // 重用原始intent
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
                );

                // 设置下一次触发
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The next time is counted from when this broadcast arrives, not from the first
                // triggerTime. Reusing the received intent keeps every extra, including
                // pending_intent and repeat_interval, so the chain continues until cancelled.
                if (alarmManager != null) {
                    try {
                        if (checkExactAlarmAllowed(context)) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTriggerTime, nextPendingIntent);
                        } else {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTriggerTime, nextPendingIntent);
                        }
                    } catch (SecurityException e) {
                        // 重复通知调度失败时忽略
                    }
                }
            }
        }
    }
}
