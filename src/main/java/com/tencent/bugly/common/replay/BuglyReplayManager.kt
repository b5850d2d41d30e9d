/*
 * Records screenshots of the app's window for session replay while the "replay_report" config is
 * enabled. It watches window root views, binds the newest one to a ScreenshotRecorder, and
 * triggers captures with a runnable on the dump thread that reschedules itself. Bitmaps come back
 * through the recorder callback and are stored in ReplayCache with a timestamp. start, stop,
 * pause, resume and close each run init first, and when replay is disabled they only log a
 * warning. start builds the recorder and begins the capture chain, pause and resume follow
 * background and foreground changes, and stop or close tear everything down.
 */
package com.tencent.bugly.common.replay

import config.ConfigManager
import lifecycle.AppLifecycleListener
import lifecycle.AppLifecycleMonitor
import logging.Logger2
import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import com.tencent.bugly.common.replay.tool.MainLooperHandler
import com.tencent.bugly.common.replay.tool.gracefullyShutdown
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.proguard.d3
import com.tencent.bugly.proguard.g
import com.tencent.bugly.proguard.kf
import com.tencent.bugly.proguard.u0_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

@TargetApi(Build.VERSION_CODES.O)
class BuglyReplayManager private constructor(
    private val options: BuglyReplayOptions
) : IReplay, OnRootViewsChangedListener, AppLifecycleListener, AutoCloseable {

    companion object {
        private const val TAG: String = "BuglyReplayManager"

        @Volatile
        private var INSTANCE: BuglyReplayManager? = null

        /**
         * Uses double-checked locking on the volatile field, so options passed after the first
         * call are ignored.
         */
        fun getInstance(options: BuglyReplayOptions): BuglyReplayManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BuglyReplayManager(options).also { INSTANCE = it }
            }

        /**
         * Returns null until the overload that takes options has created the instance.
         */
        fun getInstance(): BuglyReplayManager? = INSTANCE
    }

    private var rootViewsSpy: RootViewsSpy? = null

    /**
     * Holds roots in the order they were added, as weak references. The last live entry is treated
     * as the current root to record.
     */
    private val rootViews: ArrayList<WeakReference<View>> = ArrayList()

    /**
     * Guards rootViews and the bind and unbind calls, which both root-view callbacks and stop
     * make.
     */
    private val rootViewsLock: u0_2 = u0_2()

    private var recorder: ScreenshotRecorder? = null

    /**
     * Kept so periodicRunnable can read frameRate without going through the recorder.
     */
    private var recorderConfig: ScreenshotRecorderConfig? = null

    private val capturer: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(a())
    }
    private val mainLooperHandler: MainLooperHandler = MainLooperHandler()

    private val replayCache: ReplayCache = ReplayCache(options)

    /**
     * start sets this and stop clears it. resume schedules captures only while it is true.
     */
    private val isRecording = AtomicBoolean(false)

    var isInitialize: Boolean = false
        private set

    /**
     * Decided once in init: it becomes true only when the config is a kf that reports replay as
     * enabled. Later config changes have no effect.
     */
    private var enableThisTime: Boolean = false

    /**
     * Runs at most once: it reads the config, registers for app lifecycle events and installs the
     * root-view spy.
     */
    private fun init() {
        if (isInitialize) {
            return
        }
        val crConfig = ConfigManager.instance.getConfig("replay_report")
        if (crConfig != null && crConfig is kf) {
            if (crConfig.isReplayReportEnabled()) {
                enableThisTime = true
            }
        }
        AppLifecycleMonitor.register(this)
        if (rootViewsSpy == null) {
            rootViewsSpy = RootViewsSpy.install()
        }
        isInitialize = true
    }

    override fun close() {
        if (!isInitialize) {
            init()
        }
        if (!enableThisTime) {
            Logger2.instance.w(TAG, "close: not enabled")
            return
        }

        // Unsubscribes before stop, so no further root-view events reach this instance.
        rootViewsSpy?.let { spy ->
            if (spy.listeners.contains(this)) {
                spy.listeners?.remove(this)
            }
        }
        stop()

        // capturer is lazy, so if it was never used, this access creates the executor just to shut
        // it down.
        gracefullyShutdown(capturer)

        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    override fun onBackground() {
        pause()
    }

    override fun onForeground() {
        resume()
    }

    /**
     * Example: roots A then B are added. Removing B unbinds B and binds A, the last remaining live
     * entry. Removing A unbinds A and binds B again, because B is last and differs from A.
     */
    override fun onRootViewsChanged(root: View, added: Boolean) {
        rootViewsLock.a().use {
            if (added) {
                rootViews.add(WeakReference(root))
                recorder?.bind(root)
            } else {
                recorder?.unbind(root)
                rootViews.removeAll { it.get() == root }
                rootViews.lastOrNull()?.get()?.let { lastRoot ->
                    if (root != lastRoot) {
                        recorder?.bind(lastRoot)
                    }
                }
            }
        }
    }

    val buglyReplayOptions: BuglyReplayOptions
        get() = options

    override fun pause() {
        if (!isInitialize) {
            init()
        }
        if (!enableThisTime) {
            Logger2.instance.w(TAG, "pause: not enabled")
            return
        }
        recorder?.pause()
        // The capture chain stays stopped while the app is in the background.
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    override fun resume() {
        if (!isInitialize) {
            init()
        }
        if (!enableThisTime) {
            Logger2.instance.w(TAG, "resume: not enabled")
            return
        }
        recorder?.resume()

        // Cancel before scheduling so at most one self-rescheduling capture chain runs. After stop
        // or close nothing is recording, so the chain is not started again.
        ThreadManager.cancelFromDumpThread(periodicRunnable)
        if (isRecording.get()) {
            ThreadManager.runInDumpThread(periodicRunnable, 100)
        }
    }

    override fun start() {
        if (!isInitialize) {
            init()
        }
        if (!enableThisTime) {
            Logger2.instance.w(TAG, "start: not enabled")
            return
        }
        // getAndSet makes repeated start calls do nothing while a recording is active.
        if (!isRecording.getAndSet(true)) {
            val context = d3.getGlobalContext()
            recorderConfig = ScreenshotRecorderConfig.from(context, options)

            recorder = ScreenshotRecorder(
                recorderConfig!!,
                options,
                mainLooperHandler,
                Executors.newSingleThreadScheduledExecutor(a()),
                screenshotRecorderCallback
            )

            // Cancels first so that only one chain of periodicRunnable is ever scheduled.
            ThreadManager.cancelFromDumpThread(periodicRunnable)
            ThreadManager.runInDumpThread(periodicRunnable, 100)

            rootViewsSpy?.let { spy ->
                if (!spy.listeners.contains(this)) {
                    spy.listeners?.add(this)
                }
            }
            // If start runs in the background, the recorder begins paused and onForeground resumes
            // it.
            if (!AppLifecycleMonitor.isForeground(d3.getGlobalContext())) {
                recorder?.pause()
            }
        }
    }

    override fun stop() {
        if (!isInitialize) {
            init()
        }
        if (!enableThisTime) {
            Logger2.instance.w(TAG, "stop: not enabled")
            return
        }
        // Unbinds every root under the lock, then empties the list, so a later start binds only
        // roots added after it.
        rootViewsLock.a().use {
            rootViews.forEach {
                recorder?.unbind(it.get())
            }
            rootViews.clear()
        }

        recorder?.close()
        recorder = null
        isRecording.set(false)

        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    // Captures a frame and reschedules itself according to the configured frame rate.
    private val periodicRunnable = object : Runnable {
        override fun run() {
            recorder?.capture()
            // Waits 1000 / frameRate ms between captures; for example, frameRate 2 gives 500 ms, 3
            // gives 333 ms, and a null config gives 1000 ms.
            ThreadManager.runInDumpThread(this, (1000L / (recorderConfig?.frameRate ?: 1)))
        }
    }

    private val screenshotRecorderCallback: ScreenshotRecorderCallback = object : ScreenshotRecorderCallback {

        override fun onScreenshotRecorded(bitmap: Bitmap, shouldRecycle: Boolean) {
            // Writes to the cache on the dump thread. The bitmap is recycled only after addFrame,
            // and only when the recorder allows it.
            ThreadManager.runInDumpThread(Runnable {
                Logger2.instance.v("BuglyReplayManager", "onScreenshotRecorded, w: ${bitmap.width}, h: ${bitmap.height}")
                val timestamp = System.currentTimeMillis()
                replayCache.addFrame(bitmap, timestamp, g.e())
                if (shouldRecycle) {
                    bitmap.recycle()
                }
            })
        }

        // Frames delivered as files are not stored.
        override fun onScreenshotRecorded(screenshot: File, frameTimestamp: Long) {
        }
    }

    override fun onCreate(activity: Activity) {

    }

    override fun onStart(activity: Activity) {

    }

    override fun onResume(activity: Activity) {

    }

    override fun onPause(activity: Activity) {

    }

    override fun onStop(activity: Activity) {

    }

    override fun onDestroy(activity: Activity) {

    }

    override fun onPostCreate(activity: Activity) {

    }
}
