/*
 * Wraps a report's callback so that each outcome updates the dispatcher's status store and
 * statistics before the wrapped callback hears of it, and on failure decides whether and how to
 * retry. A second constructor reuses the fields for an Activity and its View, and onUserClick then
 * samples and throttles clicks for the analytics tracker. The constructor used decides which
 * methods work, because each method casts target and delegate to the types it expects.
 */
package app.report

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.analytics.AnalyticsTracker
import app.capture.RunnableComparator
import app.monitor.Logger2
import app.status.ReportStatus
import app.tasks.PreloadTask
import app.tracking.DebugSettings
import app.tracking.EventReporter
import com.tencent.bugly.common.reporter.IReporter.ReportCallback
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.common.reporter.data.ReportStrategy
import kotlin.math.pow

class ReportCallbackWrapper : ReportCallback {
    private val target: Any
    private val delegate: Any?
    private var startTime: Long

    /**
     * startTime must come from SystemClock.uptimeMillis, because onSuccess and onFailure subtract
     * it from that clock to get the elapsed time they report.
     */
    constructor(reportData: ReportData, reportCallback: ReportCallback?, startTime: Long) {
        this.target = reportData
        this.delegate = reportCallback
        this.startTime = startTime
    }

    constructor(activity: Activity, view: View) {
        this.target = activity
        this.delegate = view
        this.startTime = 0L
    }

    fun onUserClick(view: View, event: MotionEvent) {
        // This guard runs outside the try; anything thrown inside the try below is swallowed.
        if (!DebugSettings.enabled || (target as Activity).isFinishing() || (target as Activity).isDestroyed()) return
        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // A release is reported only if all of these hold: the delegate view's class
                    // is not ignored, a random draw in [0,1) is at or below sampleRate (0.25
                    // passes about a quarter), reporting is not paused, and more than
                    // minIntervalSeconds have passed since lastClickTime (2 seconds drops a click
                    // within 2000 ms).
                    if (!(target as Activity).isFinishing() && !(target as Activity).isDestroyed() &&
                        !DebugSettings.ignoredViews.contains((delegate as View).javaClass.canonicalName) &&
                        EventReporter.random.nextDouble() <= DebugSettings.sampleRate &&
                        !EventReporter.paused &&
                        !(System.currentTimeMillis() - EventReporter.lastClickTime <= DebugSettings.minIntervalSeconds * 1000.0)
                    ) {
                        // Paused is set before the work is queued, so later releases are dropped
                        // until something clears it.
                        EventReporter.paused = true
                        val click = view.javaClass.canonicalName
                        AnalyticsTracker.getInstance().execute(
                            RunnableComparator(
                                this,
                                click,
                                event,
                                10
                            )
                        )
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    override fun onBlocked(reportId: Int) {
        if (Logger2.verbose) {
            Logger2.logger.v("RMonitor_report", "reportInternal-onBlocked with $target")
        }
        ReportDispatcher.statusStore.updateStatus(
            reportId,
            ReportStatus.SENT
        )
        if (delegate != null) {
            (delegate as ReportCallback).onBlocked(reportId)
        }
    }

    override fun onFailure(errorCode: Int, errorMsg: String, reportId: Int, state: Int) {
        val elapsed = SystemClock.uptimeMillis() - startTime
        if (Logger2.debug) {
            Logger2.logger.d(
                "RMonitor_report",
                "reportInternal-onFailure with {errorCode: $errorCode, errorMsg: $errorMsg, reportData: $target}"
            )
        }
        ReportDispatcher.statusStore.updateStatus(
            reportId,
            ReportStatus.SENT_FAIL
        )
        val reportData = target as ReportData
        val reportStrategy = reportData.getReportStrategy()
        // Errors 600 and 700 mark every retry as used, so retryTimes below becomes 0 and the
        // report takes the final failure path.
        if (errorCode == 600 || errorCode == 700) {
            if (Logger2.verbose) {
                Logger2.logger.v(
                    "RMonitor_report",
                    "oom or other error happen, do not retry with $reportData"
                )
            }
            reportStrategy.setAlreadyRetryTimes(reportStrategy.getRetryTimes())
        }
        // Remaining retries: with getRetryTimes 3 and getAlreadyRetryTimes 1, there are 2 left.
        val retryTimes = reportStrategy.getRetryTimes() - reportStrategy.getAlreadyRetryTimes()
        if (Logger2.verbose) {
            Logger2.logger.v(
                "RMonitor_report",
                "can retry " + retryTimes + " times with " + reportData
            )
        }
        val callback = delegate as ReportCallback?
        if (retryTimes > 0) {
            // The counter is bumped before scheduling, so the backoff below sees this attempt; the
            // delegate is handed to the new task and is not told of this failure.
            reportStrategy.setAlreadyRetryTimes(reportStrategy.getAlreadyRetryTimes() + 1)
            when (reportStrategy.getRetryStrategy()) {
                ReportStrategy.RetryStrategy.RETRY_IMMEDIATELY -> {
                    if (Logger2.verbose) {
                        Logger2.logger.v(
                            "RMonitor_report",
                            "retry immediately with $reportData"
                        )
                    }
                    // The report is re-queued with its strategy's priority, so
                    // ReportTask.compareTo orders it against pending tasks.
                    ReportDispatcher.queue.offer(
                        ReportTask(
                            reportData.getReportStrategy().getPriority(),
                            reportData,
                            callback
                        )
                    )
                }
                ReportStrategy.RetryStrategy.RETRY_BACKOFF -> {
                    // The delay doubles per attempt from one minute: attempt 1 waits 60000 ms,
                    // attempt 2 waits 120000 ms and attempt 3 waits 240000 ms.
                    val delayMs = (60000.0 * 2.0.pow((reportStrategy.getAlreadyRetryTimes() - 1).toDouble())).toLong()
                    if (Logger2.verbose) {
                        Logger2.logger.v(
                            "RMonitor_report",
                            "retry backoff with $reportData ${delayMs}ms later"
                        )
                    }
                    ReportDispatcher.handler.postDelayed(
                        PreloadTask(
                            10,
                            reportData,
                            callback
                        ), delayMs
                    )
                }
                else -> {}
            }
            // This is recorded as a failure that will be retried, and the method returns without
            // calling the delegate.
            ReportDispatcher.onReportFinished(reportData, false, true, errorCode, state, elapsed)
            return
        }
        if (Logger2.verbose) {
            Logger2.logger.v(
                "RMonitor_report",
                "no chance to retry with $reportData"
            )
        }
        // On final failure, the report is recorded as not retried, and then the delegate, if there
        // is one, gets the original error.
        ReportDispatcher.onReportFinished(reportData, false, false, errorCode, state, elapsed)
        callback?.onFailure(errorCode, errorMsg, reportId, state)
    }

    override fun onSuccess(code: Int, state: Int) {
        val reportData = target as ReportData
        val elapsed = SystemClock.uptimeMillis() - startTime
        if (Logger2.verbose) {
            Logger2.logger.v(
                "RMonitor_report",
                "reportInternal-onSuccess with $reportData"
            )
        }
        ReportDispatcher.statusStore.updateStatus(
            code,
            ReportStatus.SENT
        )
        // Success is recorded with error code 0 before the delegate's onSuccess runs.
        ReportDispatcher.onReportFinished(reportData, true, true, 0, state, elapsed)
        if (delegate != null) {
            (delegate as ReportCallback).onSuccess(code, state)
        }
    }
}
