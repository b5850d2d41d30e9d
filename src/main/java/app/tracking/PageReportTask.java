/*
 * Runs on the AnalyticsTracker after PageShowCheckTask posts it. Mode 0 sends a page view for the
 * source activity, and every other mode only calls DebugLog.countPageDepth for its decor view.
 */
package app.tracking;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class PageReportTask implements Runnable {
    public final int mode;
    public final PageShowCheckTask source;

    public PageReportTask(PageShowCheckTask source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // While another page view is being built, the task returns at once. The finally
                // block clears the flag even on failure, so later pages can still be reported.
                if (EventReporter.reportingPage) return;
                try {
                    EventReporter.reportingPage = true;
                    String pageName = source.activity.getClass().getSimpleName();
                    int index = source.index;
                    boolean fromBackground = source.fromBackground;
                    JSONObject pageComponents = DebugLog.buildPageComponents(new WeakReference<>(source.decorView), DebugSettings.maxDepth);
                    // This depth count goes into the event as page_deep_count.
                    int deepCount = DebugLog.countPageDepth(new WeakReference<>(source.decorView), source.activityRef);
                    EventReporter.reportPageView(pageName, index, fromBackground, pageComponents, deepCount);
                } catch (Throwable ignored) {
                } finally {
                    EventReporter.reportingPage = false;
                }
                break;
            default:
                try {
                    DebugLog.countPageDepth(new WeakReference<>(source.decorView), source.activityRef);
                } catch (Throwable ignored) {
                }
                break;
        }
    }
}
