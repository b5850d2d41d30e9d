/*
 * Declares the JNI callbacks that carry game-service login, cloud-save, saved-game loading,
 * notification and dialog results to the C++ side, plus NotificationData, the record that
 * queryAllNotifications results travel in. Each native is bound only once the native library is
 * loaded, so a call before then throws UnsatisfiedLinkError.
 */
package common;

/**
 * Results the Java side hands to the game's C++ side.
 */
public class CallNative {

    /** One scheduled notification, as queryAllNotifications hands it on (state: 0 scheduled, 1 triggered, 2 cancelled). */
    public static class NotificationData {
        /**
         * Public mutable fields, so the C++ side can read them through JNI by name; renaming one
         * changes that contract.
         */
        public String id;
        public String title;
        public String body;
        /**
         * Both times are longs, passed through unchanged from the constructor.
         */
        public long triggerTime;
        public long repeatInterval;
        public int state;

        public NotificationData(String id, String title, String body, long triggerTime, long repeatInterval, int state) {
            this.id = id;
            this.title = title;
            this.body = body;
            this.triggerTime = triggerTime;
            this.repeatInterval = repeatInterval;
            this.state = state;
        }

        /**
         * Renders all six fields, e.g. {id=a, title=t, body=b, triggerTime=5, repeatInterval=0,
         * state=1}.
         */
        @Override
        public String toString() {
            return "{id=" + id + ", title=" + title + ", body=" + body + ", triggerTime=" + triggerTime
                    + ", repeatInterval=" + repeatInterval + ", state=" + state + "}";
        }
    }

    public static native void nativeGameServiceLoginStatus(boolean isLogin, String message);

    /**
     * Has the same parameter list as nativeSaveGameFinished below: a success flag and message,
     * then the details of a conflicting save and a modified time.
     */
    public static native void nativeGameSaved(boolean success, String message, boolean conflict, byte[] conflictData,
                                              String conflictDescription, long conflictLastModified,
                                              long conflictPlayedTime, long conflictProgress, long modifiedTime);

    public static native void nativeSaveGameFinished(boolean success, String message, boolean conflict, byte[] conflictData,
                                                     String conflictDescription, long conflictLastModified,
                                                     long conflictPlayedTime, long conflictProgress, long modifiedTime);

    /**
     * On a load, data holds the saved bytes, and name, description, progress and lastModifiedTime
     * describe that save.
     */
    public static native void nativeGameLoaded(boolean success, String message, byte[] data, String name,
                                               String description, long progress, long lastModifiedTime);

    /**
     * Returns a single notification as flat fields, with found saying whether it was found.
     */
    public static native void nativeQueryNotificationResult(boolean found, String id, String title, String body,
                                                            long triggerTime, long repeatInterval, int state);

    /**
     * The whole result goes across as one array of NotificationData objects.
     */
    public static native void nativeQueryAllNotificationsResult(NotificationData[] notifications);

    public static native void nativeNotificationPermissionResult(boolean granted);

    /**
     * button is the index of the pressed dialog button, as the caller numbers it.
     */
    public static native void nativeDialogCallBack(int button);
}
