/*
 * Samples a looper thread's call stack again and again while one dispatched message is running,
 * and groups the samples into StackQueue objects keyed by that message's request time.
 * dispatchStart records the request time and schedules MSG_COLLECT_STACK after lagParam.d. Each
 * collect message captures the stack, adds it to the queue and schedules the next one. dispatchEnd
 * cancels pending collection and then either queues MSG_COLLECT_STACK_END with a snapshot or
 * discards the samples. init must succeed before dispatching; until then handler is null and every
 * scheduling call does nothing.
 */
package app.looper.stack

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import app.lambdas.RequestTimingCallable
import app.miridor.MonitorListener
import com.tencent.bugly.proguard.gf
import com.tencent.bugly.proguard.mf
import com.tencent.bugly.proguard.mg
import com.tencent.rmonitor.base.thread.suspend.ThreadSuspend
import com.tencent.rmonitor.looper.MonitorInfo
import com.tencent.rmonitor.looper.meta.StackFrame
import com.tencent.rmonitor.looper.meta.StackQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

class StackProvider : BidNotifyTask(), Handler.Callback {

    /**
     * Created by init on the looper returned by mg.a, and cleared by release; every use is
     * null-safe, so a failed init silently disables collection.
     */
    var handler: Handler? = null

    var callback: MonitorListener? = null

    /**
     * Maps a request time to the samples taken for it. It is a concurrent map, so it can be read
     * and changed from more than one thread.
     */
    val stackQueues: MutableMap<Long, StackQueue> = ConcurrentHashMap()

    /**
     * Zero means no dispatch is in progress; dispatchEnd resets it so that stale collect messages
     * fail isLatestStackRequest.
     */
    var lastStackRequestTime = 0L

    val postCount = AtomicInteger()
    val processedCount = AtomicInteger()

    companion object {
        private const val TAG = "RMonitor_looper_StackProvider"

        private const val MSG_COLLECT_STACK = 1
        private const val MSG_COLLECT_STACK_END = 2

        private const val REASONABLE_CAPACITY_OF_STACK_EVENT = 2048

        // Upper bound in ms on how long one long lag is sampled before collection is ended.
        private const val MAX_LEAK_DETECT_TIME = 5000L
    }

    // 把采集到的堆栈帧转换为JSON，没有堆栈时返回null
    fun buildStackJson(stackList: List<StackFrame>): JSONObject? {
        // One buffer is reused for every frame and cleared before each one. A frame with a null
        // stack gets an empty call_stack string, and each element is followed by a newline.
        val jsonArray = JSONArray()
        val stringBuffer = StringBuffer(REASONABLE_CAPACITY_OF_STACK_EVENT)
        for (frame in stackList) {
            jsonArray.put(JSONObject().apply {
                put("type", "normal")
                put("thread_name", looperThreadName)
                put("thread_id", looperThreadId)
                put("index", frame.getFrameIndex())
                put("repeat_count", frame.getFrameCount())
                put("timestamp", frame.getStartTime())
                put("end_time", frame.getEndTime())

                val callStack = frame.getStack()
                stringBuffer.delete(0, stringBuffer.length)
                callStack?.forEach { stackTraceElement ->
                    stringBuffer.append(stackTraceElement.toString())
                    stringBuffer.append("\n")
                }
                put("call_stack", stringBuffer.toString())
            })
        }

        // An empty input list yields no entries, so the caller gets null rather than an empty
        // stacks array.
        if (jsonArray.length() > 0) {
            return JSONObject().apply {
                put("stacks", jsonArray)
            }
        }

        return null
    }

    fun dealStackQueue(monitorInfo: MonitorInfo, allowDrop: Boolean) {
        val isLongLag = monitorInfo.isDetectedLongLag
        // A long lag only reads the queue, leaving it in the map under the same key so that a
        // later non-long-lag call for that key can still find and remove it.
        val stackQueue = if (isLongLag) {
            stackQueues[monitorInfo.getLastStackRequestTime()]
        } else {
            stackQueues.remove(monitorInfo.getLastStackRequestTime())
        }
        stackQueue ?: return

        if (allowDrop) {
            stackQueue.dealStackTrace(RequestTimingCallable(5, monitorInfo, this))
        }

        // Only a removed queue is handed to the handler; postCount counts these posts, and
        // checkStackTraceNormal subtracts processedCount from it to get the pending work.
        if (!isLongLag) {
            handler?.apply {
                postCount.incrementAndGet()
                post(androidx.media3.common.util.b_2(13, this@StackProvider, stackQueue))
            }
        }

        checkStackTraceNormal()
    }


    fun isLatestStackRequest(info: MonitorInfo): Boolean {
        // The zero check stops a message from matching after dispatchEnd has cleared the request
        // time.
        return lastStackRequestTime != 0L
            && lastStackRequestTime == info.getLastStackRequestTime()
    }

    override fun checkStackTraceNormal() {
        val stackQueueCount = stackQueues.size
        val currentPostCount = postCount.get()
        val currentProcessedCount = processedCount.get()
        val pendingTasks = currentPostCount - currentProcessedCount

        val tooManyQueues = stackQueueCount > 20
        val tasksNotExcessive = pendingTasks <= 100

        // 设置不同的阈值：超过上限时停止采集，两个条件都低于下限时才恢复
        if (tooManyQueues || !tasksNotExcessive) {
            markStackTrace(false)
        } else if (stackQueueCount < 10 && pendingTasks < 50) {
            markStackTrace(true)
        }
    }

    fun addStackTrace(monitorInfo: MonitorInfo, stackTrace: Array<StackTraceElement>) {
        var stackQueue = stackQueues[monitorInfo.getLastStackRequestTime()]

        //表示第一次到这里，如果是最新任务即可
        if (stackQueue == null && isLatestStackRequest(monitorInfo)) {
            stackQueue = com.tencent.rmonitor.looper.meta.b_2.a()
            if (stackQueue != null) {
                stackQueues.put(monitorInfo.getLastStackRequestTime(), stackQueue)
            }
        } else if (stackQueue == null) {
            Logger.d(
                TAG,
                "deal msg not latest msg on trace, deal: ${monitorInfo.getLastStackRequestTime()}"
            )
        }

        stackQueue?.addStackTrace(stackTrace)
    }

    override fun dispatchEnd(monitorInfo: MonitorInfo, cpuDuration: Long, wallDuration: Long) {
        // Handler matches the object by identity, so this cancels both the first collect message
        // and any rescheduled ones, since all of them carry this same monitorInfo.
        handler?.removeMessages(MSG_COLLECT_STACK, monitorInfo)
        // 耗时超过阈值时结束当前堆栈，如果过快，丢弃
        if (wallDuration >= lagParam.b) {
            // 填充耗时数据
            appendData(monitorInfo)
            // The end message carries a snapshot taken after appendData, so later changes to the
            // original object do not reach it.
            val monitorInfoCopy = monitorInfo.copy()
            val msg = Message.obtain().apply {
                what = MSG_COLLECT_STACK_END
                obj = monitorInfoCopy
            }
            handler?.sendMessage(msg)
        } else {
            dealStackQueue(monitorInfo, false)
        }
        // Any collect message already running will fail its second isLatestStackRequest check and
        // will not reschedule itself.
        lastStackRequestTime = 0
    }

    override fun dispatchStart(monitorInfo: MonitorInfo, wallDuration: Long) {
        lastStackRequestTime = monitorInfo.getLastStackRequestTime()
        val delay = lagParam.d
        val msg = Message.obtain().apply {
            what = MSG_COLLECT_STACK
            obj = monitorInfo
        }
        handler?.sendMessageDelayed(msg, delay)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Messages whose obj is not a MonitorInfo are reported as unhandled.
        val monitorInfo = msg.obj as? MonitorInfo ?: return false

        when (msg.what) {
            MSG_COLLECT_STACK -> {
                val handleMsgStartTime = SystemClock.uptimeMillis()
                val beforeTrace = gf.b()

                if (!isLatestStackRequest(monitorInfo)) {
                    Logger.d(
                        TAG,
                        "handleCollectStart, deal msg not latest msg before trace, latest: $lastStackRequestTime, deal: ${monitorInfo.getLastStackRequestTime()}"
                    )
                } else {
                    // 填充耗时数据
                    appendData(monitorInfo)

                    val curTime = System.currentTimeMillis()
                    // The request time is treated as wall-clock milliseconds here.
                    val blockDuration = curTime - monitorInfo.getLastStackRequestTime()

                    // 超过监控时间阈值
                    if (blockDuration > lagParam.c) {
                        // 距离最长检测时间的剩余时间
                        val leakCheckTimeout = MAX_LEAK_DETECT_TIME - blockDuration

                        val monitorInfoCopy = monitorInfo.copy()
                        monitorInfoCopy.setDuration(max(MAX_LEAK_DETECT_TIME, blockDuration))
                        monitorInfoCopy.setDetectedLongLag(true)

                        // 已超过最长检测时间，直接结束采集
                        if (leakCheckTimeout <= 0) {
                            dealStackQueue(monitorInfoCopy, true)
                            callback?.onAfterStack(monitorInfoCopy)
                        } else {
                            val msgCollectEnd = Message.obtain().apply {
                                what = MSG_COLLECT_STACK_END
                                obj = monitorInfoCopy
                            }

                            // 到达最长检测时间后再结束采集
                            handler?.sendMessageDelayed(msgCollectEnd, leakCheckTimeout)
                        }
                    } else {
                        val looperThread = this.looperThread
                        // 从线程中获取堆栈
                        if (looperThread != null && looperThread.isAlive) {
                            try {
                                // A cookie of zero means there is nothing to resume.
                                var cookie = 0L
                                // 需要时先挂起线程
                                if (shouldSuspendBeforeGetStack()) {
                                    cookie = ThreadSuspend.d().c(looperThread)
                                }
                                // 堆栈收集
                                val stackTrace = looperThread.getStackTrace()
                                // 恢复线程
                                if (cookie != 0L) {
                                    ThreadSuspend.d().a(cookie)
                                }

                                // 收集繁忙后会发现已经切换，放弃这次堆栈
                                if (isLatestStackRequest(monitorInfo)) {

                                    // 处理当前这次采集的堆栈
                                    addStackTrace(monitorInfo, stackTrace)

                                    // 执行下一次任务
                                    val delay = lagParam.d
                                    val then = Message.obtain().apply {
                                        what = MSG_COLLECT_STACK
                                        obj = monitorInfo
                                    }
                                    handler?.sendMessageDelayed(then, delay)

                                } else {

                                    Logger.d(
                                        TAG,
                                        "handleCollectStart, deal msg not latest msg after trace, latest: $lastStackRequestTime, deal: ${monitorInfo.getLastStackRequestTime()}"
                                    )
                                }
                            } catch (t: Throwable) {
                                Logger.e(TAG, mf.a("on trace fail for ", t))
                            }
                        }
                    }
                }
                //只统计一下耗时
                val afterTrace = gf.b()

                // 消息延迟和耗时统计
                monitorInfo.addCollectStackMsgSample(
                    handleMsgStartTime - msg.getWhen(),
                    afterTrace - beforeTrace
                )
            }

            MSG_COLLECT_STACK_END -> {
                // This path is reached from dispatchEnd's slow case and from the delayed long-lag
                // end. In both, queue handling with dropping allowed comes before the listener
                // callback.
                dealStackQueue(monitorInfo, true)
                callback?.onAfterStack(monitorInfo)
            }
        }
        return true
    }

    override fun init(callback: MonitorListener): Boolean {
        // The callback is kept even when no handler can be built.
        this.callback = callback
        return try {
            val looper = mg.a(looperThread)
            if (looper != null) {
                handler = Handler(looper, this)
                return true
            }
            false
        } catch (exception: Exception) {
            Logger.e(
                TAG,
                "prepare stack provider fail for exception {$exception}"
            )
            false
        }
    }

    override fun release() {
        // A null token removes every pending message and runnable, including delayed end messages,
        // so no callback fires after release.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        mg.e(looperThread)
        callback = null
    }
}
