package host;

import com.facebook.appevents.ads.AdUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Waits for work on the program's own threads by what it leads to, not by a quiet spell, which a
 * thread that starts late outlasts.
 */
public final class Await {
    private Await() {
    }

    /** Settles, then again until done holds, for at most about ten seconds (the assertion after it then fails). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        HostRunner.settle();
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            HostRunner.settle();
        }
    }

    /** Waits until the tasks queued on AdUtils' one worker thread have run, then settles. */
    public static void adTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AdUtils.runTaskInThread(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        HostRunner.settle();
    }
}
