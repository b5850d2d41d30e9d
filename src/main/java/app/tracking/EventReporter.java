/*
 * Builds JSON payloads for launch, click and page-view analytics events and passes them to
 * AnalyticsTracker as "app_launch", "click" and "page_show". Each payload is a wrapper object
 * holding the event fields under "meta". A launch that arrives before the tracker is ready is kept
 * as a single deferred event. Click and page-view reports call getInstance directly. Every method
 * swallows all throwables, so a reporting failure never reaches the caller.
 */
package app.tracking;

import com.tiktok.util.JSON;

import java.util.Random;

import org.json.JSONObject;

import app.bridge.ListenerAdapter;
import analytics.AnalyticsTracker;

public abstract class EventReporter {

    /**
     * Set by PageReportTask while it builds and sends a page view and reset in its finally block.
     * PageShowCheckTask and PageReportTask skip their work while it is set. Being volatile, the
     * flag is visible across the UI and tracker threads.
     */
    public static volatile boolean reportingPage;

    /**
     * Holds at most one deferred launch: later launches are dropped while one is stored or once
     * initialized is set.
     */
    public static ListenerAdapter pendingEvent;
    public static long lastClickTime;
    public static volatile boolean paused;
    public static boolean initialized;

    public static final Random random = new Random();

    public static void reportLaunch(String refer, String sourceUrl) {
        try {
            JSONObject meta = JSON.build();
            JSON.putObject(meta, "refer", refer);
            JSON.putObject(meta, "source_url", sourceUrl);

            JSONObject json = JSON.build();
            JSON.putObject(json, "meta", meta);

            // A ready tracker receives the launch at once; otherwise the launch is only deferred.
            if (AnalyticsTracker.instance != null && AnalyticsTracker.ready.get()) {
                AnalyticsTracker.getInstance().track("app_launch", json);
            } else if (pendingEvent == null && !initialized) {
                System.currentTimeMillis();
                ListenerAdapter event = new ListenerAdapter(10);
                // Only the meta object is stored, not the wrapper holding it.
                event.target = meta;
                pendingEvent = event;
            }
        } catch (Throwable ignored) {
        }
    }

    public static void reportClick(String className, float x, float y, int width, int height,
                                   String name, String currentPage, JSONObject pageComponents,
                                   int pageDeepCount, long clickDuration) {
        try {
            // Recorded first, so the time updates even if building or tracking the event throws.
            lastClickTime = System.currentTimeMillis();

            JSONObject meta = JSON.build();
            JSON.putDouble(meta, "click_position_x", x);
            JSON.putDouble(meta, "click_position_y", y);
            JSON.putInt(meta, "click_size_w", width);
            JSON.putInt(meta, "click_size_h", height);
            JSON.putObject(meta, "click_button_text", name);
            JSON.putObject(meta, "current_page_name", currentPage);
            JSON.putObject(meta, "page_components", pageComponents);
            JSON.putInt(meta, "page_deep_count", pageDeepCount);
            JSON.putLong(meta, "click_duration", clickDuration);
            JSON.putObject(meta, "class_name", className);

            JSONObject json = JSON.build();
            JSON.putObject(json, "meta", meta);

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.track("click", json);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The index comes from ActivityTracker's resumeCount by way of PageShowCheckTask, and
     * fromBackground marks the first page shown after the app returns.
     */
    public static void reportPageView(String currentPage, int index, boolean fromBackground,
                                      JSONObject pageComponents, int pageDeepCount) {
        try {
            JSONObject meta = JSON.build();
            JSON.putObject(meta, "current_page_name", currentPage);
            JSON.putInt(meta, "index", index);
            JSON.putBoolean(meta, "from_background", fromBackground);
            JSON.putObject(meta, "page_components", pageComponents);
            JSON.putInt(meta, "page_deep_count", pageDeepCount);

            JSONObject json = JSON.build();
            JSON.putObject(json, "meta", meta);

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.track("page_show", json);
        } catch (Throwable ignored) {
        }
    }
}
