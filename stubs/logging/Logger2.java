package logging;

import android.util.Log;

/**
 * Stand-in for a bundled SDK's logger: errors go to the Android log.
 */
public final class Logger2 {
    public static void log(Throwable e) {
        Log.e("Logger2", String.valueOf(e), e);
    }
}
