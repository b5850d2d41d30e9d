/*
 * Follows activity lifecycle callbacks to count page changes, detect returns from background, and
 * start billing, referrer and page-show work on each resume. Start and stop callbacks keep a count
 * of started activities, and when it falls to zero fromBackground is set. The next
 * onActivityResumed reads fromBackground and then clears it. That resume also compares the
 * activity with the weakly held current one to decide whether resumeCount moves on. The count
 * becomes the page index handed to reportPageShow, which posts a PageShowCheckTask to the
 * activity's decor view.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import app.dispatch3.DispatchRunnable;
import analytics.AnalyticsTracker;
import billing.BillingConfig;
import billing.BillingTask;

/**
 * startedCount goes up in onActivityStarted and down in onActivityStopped. When it reaches zero,
 * the next resume counts as a return from background.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so the tracker does not keep a finished activity alive; each resume compares
     * against it by identity.
     */
    public WeakReference currentActivityRef;
    public int startedCount;
    /**
     * Page index sent with page-show reports. Resuming A, then B, then A gives 1, 2, 3, while
     * pausing and resuming A with nothing in between leaves it unchanged.
     */
    public int resumeCount;

    /**
     * Marks only the first resume after every started activity has stopped, because
     * onActivityResumed clears it on each call.
     */
    public boolean fromBackground;
    public boolean pageShowPending;

    /**
     * Does nothing unless DebugSettings.enabled is set, or when the activity has been collected,
     * is finishing, is destroyed or has no window; any throwable is swallowed.
     */
    public static void reportPageShow(WeakReference activityRef, int index, boolean fromBackground) {
        if (!DebugSettings.enabled) return;

        try {
            Activity activity = (Activity) activityRef.get();
            if (activity == null) return;

            boolean finishing = activity.isFinishing();
            if (finishing) return;

            if (activity.isDestroyed()) return;

            Window window = activity.getWindow();
            if (window == null) return;

            View decorView = window.getDecorView();
            PageShowCheckTask task = new PageShowCheckTask(activity, index, fromBackground, decorView, activityRef);
            // Posting defers the check to the view's UI queue, so PageShowCheckTask tests
            // finishing and destroyed again when it runs.
            decorView.post(task);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A new page is counted only when a different activity is resumed
        Reference ref = this.currentActivityRef;
        if (ref == null || ref.get() == null || this.currentActivityRef.get() != activity) {
            // A collected or absent previous activity also counts as a new page.
            this.resumeCount++;
        }

        this.currentActivityRef = new WeakReference(activity);

        ExecutorService executor = BillingConfig.executor;
        if (activity != null) {
            try {
                if (BillingConfig.initialized && BillingConfig.enabled) {
                    String simpleName = activity.getClass().getSimpleName();
                    // True when coming back from ProxyBillingActivity to another activity
                    boolean leftBillingActivity = BillingConfig.lastActivityName != null
                            && BillingConfig.lastActivityName.contains("ProxyBillingActivity")
                            && !simpleName.contains("ProxyBillingActivity");
                    // Submits BillingTask(1) when no check has run yet or when the user has just
                    // left the billing activity. For example, a last name of
                    // "ProxyBillingActivity" followed by a resume of "MainActivity" submits the
                    // task. The name is stored afterward so the next resume compares against this
                    // one.
                    if (!BillingConfig.checked || leftBillingActivity) {
                        BillingConfig.executor.submit(new BillingTask(1));
                    }
                    BillingConfig.lastActivityName = simpleName;
                }
            } catch (Throwable ignored) {
            }
        }

        // Referrer dispatch happens only on a return from background, and only when the activity
        // reports a referrer.
        if (DebugSettings.enabled && DebugSettings.referrerEnabled && this.fromBackground) {
            Uri referrer = activity.getReferrer();
            if (referrer != null) {
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.post(new DispatchRunnable(this, 26));
                } catch (Throwable ignored) {
                }
            }
        }

        // Captured before the flag is cleared at the end of this method, so the page-show report
        // still sees the background state.
        boolean fromBg = this.fromBackground;
        if (AnalyticsTracker.instance != null && AnalyticsTracker.ready.get()) {
            this.pageShowPending = true;
            int resumeCount = this.resumeCount;
            reportPageShow(this.currentActivityRef, resumeCount, fromBg);
        }

        this.fromBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedCount--;
        // Clamping means a stop without a matching start cannot push the count below zero.
        // Reaching zero marks the app as backgrounded.
        if (this.startedCount <= 0) {
            this.startedCount = 0;
            this.fromBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
