package common;

/**
 * Results the Java side hands to the game's C++ side.
 */
public class CallNative {

    public static class NotificationData {
    }

    public static native void nativeGameServiceLoginStatus(boolean isLogin, String message);

    public static native void nativeGameSaved(boolean success, String message, boolean conflict, byte[] conflictData,
                                              String conflictDescription, long conflictLastModified,
                                              long conflictPlayedTime, long conflictProgress, long modifiedTime);

    public static native void nativeSaveGameFinished(boolean success, String message, boolean conflict, byte[] conflictData,
                                                     String conflictDescription, long conflictLastModified,
                                                     long conflictPlayedTime, long conflictProgress, long modifiedTime);

    public static native void nativeGameLoaded(boolean success, String message, byte[] data, String name,
                                               String description, long progress, long lastModifiedTime);

    public static native void nativeQueryNotificationResult(boolean found, String id, String title, String body,
                                                            long triggerTime, long repeatInterval, int state);

    public static native void nativeQueryAllNotificationsResult(NotificationData[] notifications);

    public static native void nativeNotificationPermissionResult(boolean granted);

    public static native void nativeDialogCallBack(int button);
}
