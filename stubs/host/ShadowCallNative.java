package host;

import common.CallNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of common.CallNative. */
@Implements(className = "common.CallNative")
public class ShadowCallNative {

    @Implementation
    protected static void nativeGameServiceLoginStatus(boolean isLogin, String message) {
        NativeCalls.record("nativeGameServiceLoginStatus", isLogin, message);
    }

    @Implementation
    protected static void nativeQueryNotificationResult(boolean found, String id, String title, String body,
                                                        long triggerTime, long repeatInterval, int state) {
        NativeCalls.record("nativeQueryNotificationResult", found, id, title, body, triggerTime, repeatInterval, state);
    }

    @Implementation
    protected static void nativeQueryAllNotificationsResult(CallNative.NotificationData[] notifications) {
        NativeCalls.record("nativeQueryAllNotificationsResult", (Object) notifications);
    }

    @Implementation
    protected static void nativeNotificationPermissionResult(boolean granted) {
        NativeCalls.record("nativeNotificationPermissionResult", granted);
    }

    @Implementation
    protected static void nativeDialogCallBack(int button) {
        NativeCalls.record("nativeDialogCallBack", button);
    }
}
