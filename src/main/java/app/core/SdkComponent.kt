/*
 * Acts as one multi-role adapter: each instance holds an int component code and an untyped
 * delegate, and every callback or helper casts that delegate to the one type it needs before
 * forwarding work to it. The constructors decide which delegate an instance carries, so a method
 * only works on instances built with the matching delegate type. Ad view callbacks check flags on
 * the relay's state and then post relay tasks to the main thread. The ID3 readers scan tag headers
 * through a peekable input and leave its peek position just past the tags. The report helpers
 * store report records in the monitor database and schedule cached uploads.
 */
package app.core

import actionrunner.ActionRunner
import actions.Action
import adclicks.AdClickHandler
import adcontrol.AdController
import adevents.AdEventRelay
import adevents.RelayEventTask
import adevents.RelayPayloadTask
import adevents.RelaySimpleTask
import adevents.RelayStatusTask
import adkit.ClickVerification
import adkit.Impression
import adkit.MainThread
import adkit.ResultCallback
import adrender.RenderError
import adslots.AdLoadListener
import adslots.AdSlot
import adstatus.AdEvent
import adstatus.AdFailure
import adstatus.AdStatus
import adviews.AdView
import adviews.AdViewListener
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.graphics.Shader
import android.net.Uri
import android.util.Base64
import android.util.SparseArray
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import assets.MraidAssets
import bytes.ByteScanner
import cachestate.CacheInfo
import callbacks.TaskCallback
import com.android.billingclient.api.B_2
import com.google.android.exoplayer2.metadata.Metadata
import com.smaato.sdk.ng.utils.browser.BrowserModel
import com.smaato.sdk.ng.utils.browser.BrowserPresenter
import com.smaato.sdk.ng.utils.browser.BrowserView
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.common.utils.ProcessUtil
import completion.CompletionEvent
import completion.CompletionListener
import connpool.IdleConnectionPool
import errors.ErrorReporter
import extraction.ExtractorConfig
import extraction.PeekableStream
import extractor.PeekableInput
import handlers.ResultHandler
import httpcommon.HttpUtil
import id3.FramePredicate
import id3.Id3TagDecoder
import io.appmetrica.analytics.impl.zp
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import loadedads.LoadedAd
import loaders.AdCache
import loaders.AdLoadTask
import loaders.CommitTask
import logging.MonitorLog
import mediacore.Schemes
import mediacore.TagMetadata
import monitor.MonitorContext
import parsing.ByteCursor
import plugins.PluginRegistry
import processing.ProcessingCallback
import queueing.PendingQueue
import renderinfo.RenderDetails
import reportcallbacks.InsertCallbacks
import reportconfig.ReportConfig
import reportdb.PendingReport
import app.event.ReportRecord
import routing.ConnectionRoute
import runnables.ArgsTask
import runnables.BoundTask
import runnables.SimpleTask
import scheduling.ReportScheduler
import sdkcontext.ContextProvider
import sessions.SessionData
import sessions.SessionEvents
import shaders.ShaderSource
import sorting.ByteKeyReader
import tags.TagDecoder
import taskrunner.JobRunner
import tasks.NamedTask
import threading.WorkerThread
import uritasks.ControllerUriTask
import values.ValueReader
import java.io.EOFException
import java.io.IOException
import java.util.AbstractMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class SdkComponent : AdLoadListener, Action, ResultCallback<ClickVerification>, CompletionListener,
    ProcessingCallback, AdViewListener<AdView>, TaskCallback, ShaderSource, BrowserModel.Callback {

    /**
     * Set once per instance; the int-only constructor uses it to choose the delegate, and
     * onSuccess uses it to choose between its two branches.
     */
    @JvmField
    val component: Int

    /**
     * Mutable and untyped; getPreferences may replace a null value with a SharedPreferences the
     * first time it is called.
     */
    @JvmField
    var delegate: Any? = null

    companion object {
        @Volatile
        @JvmField
        var instance: SdkComponent? = null

        @JvmStatic
        fun getInstance(): SdkComponent? {
            // Double-checked locking: the unlocked check skips the lock once the instance exists,
            // and the re-check inside the lock stops two first callers from each building one.
            if (instance == null) {
                synchronized(SdkComponent::class.java) {
                    if (instance == null) { // 再判断一次
                        // The shared instance uses component 0 and a null delegate, so among the
                        // delegate-based methods only getPreferences, which accepts null and fills
                        // it in, suits it.
                        val tempInstance = SdkComponent(0, false)
                        tempInstance.delegate = null
                        instance = tempInstance
                    }
                }
            }
            return instance
        }
    }

    /**
     * The init flag is not read, and delegate stays null.
     */
    constructor(component: Int, init: Boolean) {
        this.component = component
    }

    constructor(delegate: Any?, component: Int) {
        this.component = component
        this.delegate = delegate
    }

    /**
     * Fixes the component at 27 and keeps the assets as the delegate that buildMraidHtml reads
     * scripts from; config is not stored.
     */
    constructor(assets: MraidAssets?, config: ExtractorConfig?) {
        this.component = 27
        this.delegate = assets
    }

    /**
     * Component 25 gets an AtomicLong counter that starts at 0 as its delegate.
     */
    constructor(config: ExtractorConfig?) {
        this.component = 25
        this.delegate = AtomicLong(0L)
    }

    /**
     * Component 29 keeps the given map as its delegate.
     */
    constructor(params: AbstractMap<*, *>) {
        this.component = 29
        this.delegate = params
    }

    /**
     * Chooses the delegate from the code. For example, 17 gives the ValueReader used by toFloat
     * and toText, 20 and 23 give the buffers for peekId3Metadata and readId3Metadata, 6 gives the
     * set for removeRoute and 14 gives the task for scheduleCachedReports. Any other code builds
     * an idle connection pool.
     */
    constructor(component: Int) {
        this.component = component
        delegate = when (component) {
            6 -> LinkedHashSet<Any?>()
            10 -> SparseArray<Any?>()
            14 -> BoundTask(this, 28)
            17 -> ValueReader(20)
            20 -> ByteCursor(10)
            23 -> ByteScanner(10)
            // Matches two or more dot-separated lowercase segments that each begin with a letter,
            // so "a.b1" matches while "a" and "A.b" do not.
            26 -> Regex("^[a-z][a-z0-9]*(\\.[a-z][a-z0-9]*)+$")
            else -> {
                val taskRunner = JobRunner.shared
                val unit = TimeUnit.MINUTES
                val connectionPool = IdleConnectionPool()
                // Five minutes of keep-alive is stored as 300,000,000,000 nanoseconds.
                connectionPool.keepAliveNanos = unit.toNanos(5L)
                connectionPool.cleanupQueue = taskRunner.newQueue()
                connectionPool.cleanupTask = NamedTask(connectionPool, "${HttpUtil.clientName} ConnectionPool", 2)
                connectionPool.connections = ConcurrentLinkedQueue<Any?>()
                connectionPool
            }
        }
    }

    /**
     * Tries three readings in order and stops at the first non-null one: a float, then an int
     * widened to float, then the text from toText parsed as a float. If the parse throws, the
     * error is reported and null is returned, and a null input returns null right away.
     */
    fun toFloat(json: Any?): Float? = if (json != null) {
        val num = (delegate as ValueReader).readFloat(json)
        if (num != null) {
            num
        } else {
            val dl = (delegate as ValueReader).readInt(json)
            if (dl != null) {
                dl.toFloat()
            } else {
                val str = toText(json)
                if (str != null) {
                    try {
                        str.toFloat()
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        null
                    }
                } else null
            }
        }
    } else null

    /**
     * Prefers the reader's string value. Otherwise it falls back to the object's toString, and a
     * throwing toString is reported and yields null.
     */
    fun toText(json: Any?): String? {
        if (json == null) return null
        val map = (delegate as ValueReader).readString(json)
        if (map != null) return map
        return try {
            val text = json.toString()
            text
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    /**
     * Posts the status with mode 1 only when the state's d(false) returns true; onAdLoaded uses
     * d(true) instead.
     */
    override fun onLoadStatus(adView: AdView, status: AdStatus?) {
        val relay = delegate as AdEventRelay
        if (!relay.state.d(false)) {
            return
        }
        MainThread.post(RelayStatusTask(relay, status, 1))
    }

    /**
     * Stops the relay timer first, and may post event 0 under the same f(false) check that
     * onAdHidden uses.
     */
    override fun onAdCompleted(adView: AdView) {
        val relay = delegate as AdEventRelay
        relay.timer.stop()
        val state = relay.state
        if (state.f(false)) {
            MainThread.post(RelayEventTask(relay, 0))
        }
        // The compare-and-set on k lets only the first completion call a(11) and post event 1,
        // even when calls come from more than one thread; later completions return after the
        // optional event 0.
        val compareAndSet = (state.k as AtomicBoolean).compareAndSet(false, true)
        if (compareAndSet) {
            state.a(11)
        }
        if (!compareAndSet) {
            return
        }
        MainThread.post(RelayEventTask(relay, 1))
    }

    /**
     * Posts every event with no state check.
     */
    override fun onAdEvent(adView: AdView, event: AdEvent?) {
        val relay = delegate as AdEventRelay
        MainThread.post(RelayPayloadTask(2, relay, event))
    }

    /**
     * Statuses of zero or below are ignored, and a missing database or report table turns the
     * update into a no-op.
     */
    fun updateReportStatus(status: Int, report: PendingReport) {
        if (status > 0) {
            val database = MonitorContext.database
            if (database != null) {
                val table = database.reportTable
                if (table != null) {
                    val recordType = ReportRecord.recordType
                    table.updateStatus(report.id, status)
                }
            }
        }
    }

    /**
     * When the state's e flag is already set, the failure is dropped without any post.
     */
    override fun onAdFailed(adView: AdView, failure: AdFailure?) {
        val relay = delegate as AdEventRelay
        if ((relay.state.e as AtomicBoolean).get()) {
            return
        }
        MainThread.post(RelayPayloadTask(1, relay, failure))
    }

    /**
     * Only a verified result forwards its payload to the process callback, but finishClick runs
     * either way.
     */
    override fun onResult(result: ClickVerification) {
        val verified = result.verified
        val handler = delegate as AdClickHandler
        if (verified) {
            handler.adProcessCallback.processClickVerified(result.payload)
        }
        AdClickHandler.finishClick(handler)
    }

    override fun onAdStatus(adView: AdView, status: AdStatus?) {
        val relay = delegate as AdEventRelay
        MainThread.post(RelayStatusTask(relay, status, 0))
    }

    /**
     * When removed is true, the processed items are taken out of the pending collection while
     * holding a lock on that same collection; when it is false the queue is left unchanged.
     */
    override fun onItemsProcessed(items: ArrayList<Any?>, removed: Boolean) {
        val queue = delegate as PendingQueue
        val processor = queue.processor
        items.size
        if (removed) {
            synchronized(queue.pending) {
                queue.pending.removeAll(items)
            }
        }
    }

    override fun onStatus(status: AdStatus?) {
        (delegate as AdController).applyStatus(status)
    }

    override fun onFailure(error: Throwable?) {}

    /**
     * Returns the delegate whatever the value of selected, and null when no shader was stored.
     */
    override fun getShader(selected: Boolean): Shader? {
        return delegate as Shader?
    }

    @Throws(IOException::class)
    fun buildMraidHtml(html: String): String {
        val assets = delegate as MraidAssets
        val mraidJs = assets.read("mraid.js")
        val bridgeJs = assets.read("mraid-bridge.js")

        // Adds viewport and style markup, then swaps in mraid.js only where the tag is written
        // exactly like this (ignoreCase is false), so a tag with other spacing or attributes stays
        // a plain external reference. The result is then UTF-8 encoded.
        val bytes = ("\n        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> \n        <style> body { margin:0; padding:0; overflow:hidden; } </style>\n        " + html)
            .replace("<script src=\"mraid.js\"></script>", "<script>$mraidJs</script>", false)
            .trimIndent()
            .toByteArray(Charsets.UTF_8)
        // The base64 is unpadded, and it becomes the iframe's data URL.
        val encodedHtml = Base64.encodeToString(bytes, Base64.NO_PADDING)

        // The bridge script runs in the outer page, while the ad markup and its inlined mraid.js
        // run inside the sandboxed iframe that fills the viewport.
        return ("\n            <script>" + bridgeJs + "</script>\n" +
                "            <iframe id=\"adFrame\"\n" +
                "                style=\"width:100vw; height:100vh; border:none;\"\n" +
                "                src=\"data:text/html;base64," + encodedHtml + "\"\n" +
                "                sandbox=\"allow-scripts allow-same-origin\"\n" +
                "            >\n" +
                "            </iframe>\n" +
                "        ").trimIndent()
    }

    /**
     * Hands both this instance and the value to ActionRunner.
     */
    override fun execute(value: Any?) {
        ActionRunner.run(this, value)
    }

    /**
     * Ignores the event and always calls the handler with null.
     */
    override fun onComplete(event: CompletionEvent?) {
        (delegate as ResultHandler).invoke(null)
    }

    fun acquire(events: SessionEvents?) {}

    /**
     * A dbId of zero or less marks data that has no stored row yet. For such data, the plugin's
     * report counter is bumped and saved under "count_plugin_<name>", so a count of 3 becomes 4.
     */
    fun onReportData(reportData: ReportData) {
        if (reportData.dbId <= 0) {
            val pluginName = reportData.pluginName
            val reportMode = ReportConfig.mode
            val plugin = PluginRegistry.instance.find(pluginName)
            if (plugin != null) {
                plugin.reportCount++
                val store = MonitorContext.preferenceStore
                val key = "count_plugin_" + plugin.name
                val count = plugin.reportCount
                // When the store's delegate is not an editor, the new count stays in memory and no
                // commit is scheduled.
                val editor = store.delegate as SharedPreferences.Editor?
                editor?.putInt(key, count)
                val pendingEditor = MonitorContext.preferenceStore.delegate as SharedPreferences.Editor?
                if (pendingEditor != null) {
                    // The commit runs on the monitor thread instead of the caller's thread.
                    ThreadManager.runInMonitorThread(CommitTask(pendingEditor))
                }
            }
        }
        val userMeta = MonitorContext.userMeta
        val appId = userMeta.appId
        val application = MonitorContext.application
        val currentProcessName = ProcessUtil.getCurrentProcessName(application)
        val appVersion = userMeta.appVersion
        // The record is built and inserted whatever dbId held on entry.
        val record = ReportRecord(appId, currentProcessName, appVersion, reportData)
        val table = MonitorContext.database?.reportTable
        val insertedId: Int? = table?.insert(record, InsertCallbacks.DEFAULT)
        // Keeps the old dbId when there is no table or the insert returns null.
        reportData.dbId = insertedId ?: reportData.dbId
    }

    /**
     * Each key starts at index times entrySize, so with an entrySize of 8, index 3 is read from
     * byte 24. The result is -1, 0 or 1 on the long path and follows Int.compareTo on the int
     * path.
     */
    fun compare(entrySize: Int, index1: Int, index2: Int, o1Array: ByteArray, o2Array: ByteArray): Int {
        val result = delegate as ByteKeyReader
        if (result.useLongKeys) {
            val temp1 = ByteKeyReader.readLong(result, o1Array, index1 * entrySize)
            val temp2 = ByteKeyReader.readLong(result, o2Array, index2 * entrySize)
            return if (temp1 < temp2) -1 else if (temp1 == temp2) 0 else 1
        }
        val temp1 = ByteKeyReader.readInt(result, o1Array, index1 * entrySize)
        val temp2 = ByteKeyReader.readInt(result, o2Array, index2 * entrySize)
        return temp1.compareTo(temp2)
    }

    /**
     * Posts the click only when the state's h() returns true.
     */
    override fun onAdClicked(adView: AdView) {
        val relay = delegate as AdEventRelay
        if (!relay.state.h()) {
            return
        }
        MainThread.post(RelaySimpleTask(relay))
    }

    /**
     * Uses the same f(false) check and event 0 as the first step of onAdCompleted.
     */
    override fun onAdHidden(adView: AdView) {
        val relay = delegate as AdEventRelay
        if (!relay.state.f(false)) {
            return
        }
        MainThread.post(RelayEventTask(relay, 0))
    }

    /**
     * Synchronized on this instance, so removals from the route set happen one at a time.
     */
    @Synchronized
    fun removeRoute(route: ConnectionRoute) {
        (delegate as LinkedHashSet<Any?>).remove(route)
    }

    fun getCache(): CacheInfo? {
        return null
    }

    /**
     * Uses f(true) where onAdHidden uses f(false).
     */
    override fun onAdVisible(adView: AdView) {
        val relay = delegate as AdEventRelay
        if (!relay.state.f(true)) {
            return
        }
        MainThread.post(RelaySimpleTask(relay))
    }

    fun fdatasync(): SessionData? {
        return delegate as SessionData?
    }

    /**
     * The compare-and-set on m lets only the first expiry call a(12) and post event 3.
     */
    override fun onAdExpired(adView: AdView) {
        val relay = delegate as AdEventRelay
        val state = relay.state
        val compareAndSet = (state.m as AtomicBoolean).compareAndSet(false, true)
        if (compareAndSet) {
            state.a(12)
        }
        if (!compareAndSet) {
            return
        }
        MainThread.post(RelayEventTask(relay, 3))
    }

    /**
     * Pairs with onLoadStatus, which checks d(false).
     */
    override fun onAdLoaded(adView: AdView) {
        val relay = delegate as AdEventRelay
        if (!relay.state.d(true)) {
            return
        }
        MainThread.post(RelayEventTask(relay, 2))
    }

    override fun onGeneralError(errorCode: Int, description: String?, failingUrl: String?) {}

    override fun onHttpError(request: WebResourceRequest, response: WebResourceResponse) {}

    override fun onPageNavigationStackChanged(canGoBack: Boolean, canGoForward: Boolean) {
        BrowserPresenter.c(delegate as BrowserPresenter, canGoBack, canGoForward)
    }

    /**
     * Progress outside 0..100, or a missing view, is ignored. A value of 100 only hides the
     * indicator, and anything else such as 40 updates and then shows it.
     */
    override fun onProgressChanged(progress: Int) {
        val presenter = delegate as BrowserPresenter
        val view: BrowserView? = BrowserPresenter.a(presenter)
        if (view != null && progress >= 0 && progress <= 100) {
            if (progress == 100) {
                view.hideProgressIndicator()
                return
            }
            view.updateProgressIndicator(progress)
            BrowserPresenter.a(presenter).showProgressIndicator()
        }
    }

    /**
     * Closes the browser only when the presenter still has a view.
     */
    override fun onRenderProcessGone() {
        val view: BrowserView? = BrowserPresenter.a(delegate as BrowserPresenter)
        view?.closeBrowser()
    }

    /**
     * Component 13 expects a RenderingTaskPermission and hands the converted event task list to
     * the handler. A null permission, response or list passes null along.
     */
    override fun onSuccess(result: Any?) {
        when (component) {
            13 -> {
                val permission = result as RenderingTaskPermission?
                val list = permission?.response?.eventTasksList?.let { B_2.h(it) }
                (delegate as ResultHandler).invoke(list)
            }
            else -> {
                // Every other component treats the result as a Uri and posts it to the worker
                // thread.
                val uri = result as Uri
                WorkerThread.post(ControllerUriTask(26, delegate as AdController, uri))
            }
        }
    }

    override fun onUrlLoadingStarted(url: String) {
        BrowserPresenter.b(delegate as BrowserPresenter, url)
    }

    /**
     * The first call with a null delegate and an available context loads a private preferences
     * file and keeps it in delegate for later calls. Any throwable is swallowed, and the current
     * delegate is returned, which can be null.
     */
    fun getPreferences(): SharedPreferences? {
        try {
            if ((delegate as SharedPreferences?) == null) {
                val context = ContextProvider.getContext()
                if (context != null) {
                    delegate = context.getSharedPreferences("com.tiktok.sdk.pay", Context.MODE_PRIVATE)
                }
            }
        } catch (e: Throwable) {
        }
        return delegate as SharedPreferences?
    }

    /**
     * Like onAdFailed, this is dropped once the state's e flag is set.
     */
    override fun onAdRenderError(adView: AdView, error: RenderError?, details: RenderDetails?) {
        val relay = delegate as AdEventRelay
        if ((relay.state.e as AtomicBoolean).get()) {
            return
        }
        MainThread.post(ArgsTask(relay, error, details, 18))
    }

    fun UUID(): UUID {
        return Schemes.defaultUuid
    }

    /**
     * Always returns true after loading the URL through the presenter.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        (delegate as BrowserPresenter).loadUrl(url)
        return true
    }

    fun getState(): Int {
        return 1
    }

    /**
     * Walks through consecutive ID3 tags at the current peek position. Only the first tag is
     * peeked in full and decoded; later tags are just skipped. At the end the peek position is
     * reset and moved past every tag, so two tags with frame lengths of 100 and 50 leave it at 110
     * + 60 = 170.
     */
    fun readId3Metadata(input: PeekableInput, metadataDecoder: FramePredicate?): Metadata? {
        val scratch = delegate as ByteScanner
        var midfixTag: Metadata? = null
        var totalBytesRead = 0
        while (true) {
            try {
                // End of input while reading a 10-byte header ends the scan cleanly.
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 4801587 is the "ID3" tag marker
            if (scratch.readUnsignedInt24() != 4801587) { // Not an ID3 tag.
                break
            }
            scratch.skipBytes(3) // Skip major version, minor version and flags.
            // The ID3v2 size uses 7 bits per byte and excludes the 10-byte header, which is why 10
            // is added next.
            val framesLength = scratch.readSynchSafeInt()
            val tagLength = framesLength + 10

            if (midfixTag == null) {
                val id3Data = ByteArray(tagLength)
                // The decoder gets the whole tag, so the header bytes already peeked are copied in
                // front of the frame bytes.
                System.arraycopy(scratch.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, framesLength, false)
                midfixTag = Id3TagDecoder(metadataDecoder).decode(tagLength, id3Data)
            } else {
                input.advancePeekPosition(framesLength, false)
            }

            totalBytesRead += tagLength
        }
        input.peekPosition = 0
        input.advancePeekPosition(totalBytesRead, false)
        return midfixTag
    }

    /**
     * Marks the j flag and calls a(8) only on the first impression, yet the impression is posted
     * every time.
     */
    override fun onAdImpression(adView: AdView, impression: Impression?) {
        val relay = delegate as AdEventRelay
        val state = relay.state
        if ((state.j as AtomicBoolean).compareAndSet(false, true)) {
            state.a(8)
        }
        MainThread.post(RelayPayloadTask(0, relay, impression))
    }

    /**
     * Follows readId3Metadata step for step, but uses the ByteCursor delegate and TagDecoder, and
     * it also leaves the peek position just after all the tags it scanned.
     */
    fun peekId3Metadata(input: PeekableStream, listener: zp?): TagMetadata? {
        val scratch = delegate as ByteCursor
        var metadata: TagMetadata? = null
        var totalBytesRead = 0
        while (true) {
            try {
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 4801587 is the "ID3" tag marker
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            val tagLength = framesLength + 10

            if (metadata == null) {
                val id3Data = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, framesLength, false)
                metadata = TagDecoder(listener).decode(tagLength, id3Data)
            } else {
                input.advancePeekPosition(framesLength, false)
            }

            totalBytesRead += tagLength
        }
        input.peekPosition = 0
        input.advancePeekPosition(totalBytesRead, false)
        return metadata
    }

    fun release(events: SessionEvents?) {}

    /**
     * Waits 1000 ms on debuggable apps and 60000 ms otherwise. A missing context or any failure
     * while reading the application info falls back to 60000 ms.
     */
    fun scheduleCachedReports() {
        if (MonitorLog.debugEnabled) {
            MonitorLog.instance.d("RMonitor_report_ReporterMachine", "reportCacheData")
        }
        val context: Context? = MonitorContext.application
        // debuggable builds report sooner
        val delay: Long = if (context != null) {
            try {
                val applicationInfo: ApplicationInfo? = context.applicationInfo
                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    1000L
                } else {
                    60000L
                }
            } catch (e: Throwable) {
                60000L
            }
        } else {
            60000L
        }
        // Both tasks are posted with the same delay; the first one needs the BoundTask delegate
        // made by component 14.
        ReportScheduler.post(delegate as BoundTask, delay)
        ReportScheduler.post(SimpleTask(16), delay)
    }

    fun js(url: String?): Boolean {
        return false
    }

    /**
     * Stores the loaded ad under its slot id, so a second load for the same slot replaces the
     * earlier entry.
     */
    override fun onAdLoaded() {
        val task = delegate as AdLoadTask
        ((task.cache as AdCache).loadedAds as ConcurrentHashMap<Any?, Any?>)
            .put((task.request as AdSlot).id, task.ad as LoadedAd)
    }
}
