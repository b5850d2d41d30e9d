/*
 * Holds one shared single-thread executor, so submitted background tasks run one at a time in
 * submission order.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    static {
        new Handler(Looper.getMainLooper());
    }

}
