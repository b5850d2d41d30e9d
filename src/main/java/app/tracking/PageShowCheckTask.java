/*
 * Runs on the decor view's queue after ActivityTracker.reportPageShow posts it. It first confirms
 * the activity is neither finishing nor destroyed. Then, according to DebugSettings flags, it
 * posts up to two PageReportTasks to AnalyticsTracker: mode 0 for the page-view report and mode 1
 * for a depth count. The activity is held strongly until this task has run.
 */
package app.tracking;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;

public final class PageShowCheckTask implements Runnable {
    public final Activity activity;
    public final int index;
    public final boolean fromBackground;
    public final View decorView;
    public final WeakReference activityRef;

    public PageShowCheckTask(Activity activity, int index, boolean fromBackground, View decorView, WeakReference activityRef) {
        this.activity = activity;
        this.index = index;
        this.fromBackground = fromBackground;
        this.decorView = decorView;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        // The activity may have finished between posting and running, in which case nothing is
        // reported.
        boolean finishing = this.activity.isFinishing();
        if (finishing) return;
        if (this.activity.isDestroyed()) return;

        try {
            if (DebugSettings.enabled && DebugSettings.pageReportEnabled) {
                // Skips posting while a page report is in progress; PageReportTask checks the flag
                // again when it runs.
                if (EventReporter.reportingPage) return;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.post(new PageReportTask(this, 0));
            }
        } catch (Throwable ignored) {
        }

        // A separate try means a failure in the page-view branch does not stop the depth-count
        // branch.
        try {
            if (DebugSettings.enabled && DebugSettings.pageShowEnabled) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.post(new PageReportTask(this, 1));
            }
        } catch (Throwable ignored) {
        }
    }
}
