/*
 * Under Robolectric these bodies replace CallNative's static methods; each only hands its name and
 * arguments to NativeCalls.record.
 */
package host;

import common.CallNative;

import java.util.Arrays;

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
    protected static void nativeGameSaved(boolean success, String message, boolean conflict, byte[] conflictData,
                                          String conflictDescription, long conflictLastModified,
                                          long conflictPlayedTime, long conflictProgress, long modifiedTime) {
        // Byte arrays are recorded as Arrays.toString text; null gives "null".
        NativeCalls.record("nativeGameSaved", success, message, conflict, Arrays.toString(conflictData),
                conflictDescription, conflictLastModified, conflictPlayedTime, conflictProgress, modifiedTime);
    }

    @Implementation
    protected static void nativeSaveGameFinished(boolean success, String message, boolean conflict, byte[] conflictData,
                                                 String conflictDescription, long conflictLastModified,
                                                 long conflictPlayedTime, long conflictProgress, long modifiedTime) {
        NativeCalls.record("nativeSaveGameFinished", success, message, conflict, Arrays.toString(conflictData),
                conflictDescription, conflictLastModified, conflictPlayedTime, conflictProgress, modifiedTime);
    }

    @Implementation
    protected static void nativeGameLoaded(boolean success, String message, byte[] data, String name,
                                           String description, long progress, long lastModifiedTime) {
        NativeCalls.record("nativeGameLoaded", success, message, Arrays.toString(data), name, description, progress,
                lastModifiedTime);
    }

    @Implementation
    protected static void nativeQueryNotificationResult(boolean found, String id, String title, String body,
                                                        long triggerTime, long repeatInterval, int state) {
        NativeCalls.record("nativeQueryNotificationResult", found, id, title, body, triggerTime, repeatInterval, state);
    }

    @Implementation
    protected static void nativeQueryAllNotificationsResult(CallNative.NotificationData[] notifications) {
        // The cast keeps the array one recorded argument instead of spreading its elements as
        // varargs.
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
