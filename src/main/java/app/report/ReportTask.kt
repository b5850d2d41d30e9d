/*
 * Holds one report's data and callback with a priority and a creation order taken from a shared
 * counter, which gives every task a total order.
 */
package app.report

import com.tencent.bugly.common.reporter.IReporter.ReportCallback
import com.tencent.bugly.common.reporter.data.ReportData
import java.util.concurrent.atomic.AtomicInteger

class ReportTask(val priority: Int, val data: ReportData, val callback: ReportCallback?) :
    Comparable<ReportTask> {
    val order: Int = sequence.getAndIncrement()

    var runnable: Runnable? = null

    // Higher priority first; equal priority in creation order
    override fun compareTo(other: ReportTask): Int {
        // For example, priority 5 against priority 3 returns -1, so it sorts first; two priority-5
        // tasks with orders 7 and 8 return -1 for the task with order 7.
        if (priority >= other.priority) {
            if (priority <= other.priority) {
                if (order > other.order) {
                    return 1
                }
                if (order >= other.order) {
                    return 0
                }
            }
            return -1
        }
        return 1
    }

    companion object {
        private val sequence: AtomicInteger = AtomicInteger(0)
    }
}
