/*
 * Runnable that, depending on kind, makes one static initialization or background call in one of
 * several libraries, or runs an endless loop that drains queued report tasks. The switch sits
 * inside a try, so any Throwable, checked or not, leaves run unchanged through sneakyThrow. Kind
 * 15 blocks its thread for as long as tasks keep arriving, and the Trigger constructor builds an
 * instance whose run does nothing.
 */
package app.dispatch;

import com.applovin.impl.q7_2;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.b.AdSourceUtils;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.E3_2;
import com.inmobi.media.F5_2;
import com.inmobi.media.Sk;
import com.inmobi.media.Yk;
import com.inmobi.media.ai;
import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.config.component.common.util.d;
import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.proguard.d7_2;

import logging.Logger2;
import app.report.ReportDispatcher;
import app.report.ReportTask;
import settings.Settings;
import tasks.BackgroundTask;
import triggers.Trigger;

public final class PlatformInitRunnable implements Runnable {

  /**
   * Kind is fixed at construction. Values 0 to 28 select the listed cases, and any other value
   * falls to the default tracker call.
   */
  public final int kind;

  public PlatformInitRunnable(int kind) {
    this.kind = kind;
  }

  private void noOpFirst() {
  }

  private void noOpSecond() {
  }

  @Override
  public final void run() {
    // The catch also covers checked exceptions such as the InterruptedException from queue.take,
    // which run cannot declare because Runnable.run has no throws clause.
    try {
      switch (kind) {
        case 0: E3_2.a(); return;
        case 1: F5_2.F(); return;
        case 2: F5_2.N(); return;
        case 3: F5_2.P(); return;
        case 4: F5_2.L(); return;
        case 5: F5_2.J(); return;
        case 6: F5_2.H(); return;
        case 7: Sk.b(); return;
        case 8: Yk.d(); return;
        case 9: ai.c(); return;
        case 10: ((FrameManager.Companion) null).a(); return;
        case 11: ((FrameManager.Companion) null).c(); return;
        case 12: InMobiSdk.b(); return;
        // Break leaves the switch and then the try, so run ends with no further work, the same
        // outcome as a return.
        case 13: break;
        case 14: d.d(); break;
        case 15:
          // Consumes queued report tasks for the lifetime of the thread
          while (true) {
            // take blocks until a task arrives. An interrupt here throws outside the inner try, so
            // it reaches the outer catch, is rethrown, and ends the loop.
            ReportTask task = (ReportTask) ReportDispatcher.queue.take();
            // A failure inside one task is logged and swallowed, and the loop moves on to the next
            // task.
            try {
              Runnable runnable = task.runnable;
              // Both parts of a task are optional. When a task carries both, the runnable runs
              // first and the data is sent afterwards with the task's callback.
              if (runnable != null) {
                runnable.run();
              }
              ReportData data = task.data;
              if (data != null) {
                ReportDispatcher.send(data, task.callback);
              }
            } catch (Throwable t) {
              Logger2.instance.error("RMonitor_report", t);
            }
          }
        // Case 15 can exit only by throwing, so control never falls through into this case.
        case 16: BackgroundTask.perform(); return;
        case 17: {
          // Only touches the static field
          int value = AlarmManagerSchedulerBroadcastReceiver.a_4;
          return;
        }
        case 18: d7_2.c.a.a(Settings.current); return;
        case 19: return;
        case 20: throw null;
        case 21: q7_2.c(); return;
        case 22: AnalyticsUserIDStore.a(); return;
        case 23: AppEventQueue.f(); return;
        case 24: AppEventQueue.c(); return;
        case 25: AppEventsLoggerImpl.Companion.a(); return;
        case 26: UserDataStore.c(); return;
        case 27: AdSourceUtils.b(); return;
        case 28: AdSourceUtils.c(); return;
        default: InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a(); return;
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw keyword is there so the compiler knows this path
      // ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Kind 19 returns immediately, so an instance built here does nothing when run. The trigger
   * argument is not stored.
   */
  public PlatformInitRunnable(Trigger trigger) {
    this.kind = 19;
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so no type check takes place and the original throwable
    // propagates unchanged.
    throw (T) thrown;
  }
}
