package app.bridge

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import barcode.ProductCodeWriter

import bits.IndexSet

import cache.CacheKey
import cache.EntryStore

import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.moloco.sdk.internal.publisher.G_2

import core.CoreLog
import core.MainHandler
import core.ResultCallback

import creative.Creative
import creative.CreativeError

import display.Base64Util
import display.PlayerState

import encoding.BarcodeWriter

import errors.AdError

import io.appmetrica.analytics.impl.yp
import io.bidmachine.A0_2
import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.B0
import io.bidmachine.InternalNetworkInitializationCallback
import io.bidmachine.J0_2
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkInitializationCallback
import io.bidmachine.TrackEventType
import io.bidmachine.k0_2
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.w0
import io.bidmachine.w_2

import java.io.File
import java.io.InputStream
import java.lang.reflect.Field
import java.util.EnumMap

import listeners.PlaybackListener

import app.tracking.DebugLog

import lookup.CacheLookup

import matrix.CodeMatrix

import messages.RetryDelayMessage

import mraid.ContentView
import mraid.LayoutProperties
import mraid.LogMessage
import mraid.MraidAdView
import mraid.MraidController
import mraid.MraidLog
import mraid.MraidState
import mraid.MraidViewCallback
import mraid.ViewUtils

import mraidtypes.LoadMode
import mraidtypes.MraidError

import playback.ControllerTask
import playback.PlaybackController

import referrer.HandlerHolder
import referrer.ReferrerSetupTask

import registry.DefinitionRegistry

import reporting.ErrorReporter

import results.EntryResult

import splitting.SplitIterator
import splitting.TextSplitter

import streams.StreamReader

import text.Encodings

import executor.TaskExecutor

import tracking.AdEventTracker

import viewutil.ViewDetacher

import widget.CloseableLayout

// One adapter for many callbacks; [kind] tells which role it plays and [target] is the object it forwards to.
class ListenerAdapter(
    target: Any?,
    kind: Int,
) : w_2,
    NetworkInitializationCallback,
    OnSuccessListener<Any?>,
    ResultCallback,
    MraidViewCallback,
    PlaybackListener,
    BarcodeWriter,
    InstallReferrerStateListener {
    @JvmField
    val kind: Int = kind

    @JvmField
    var target: Any? = target

    /**
     * The default target depends on kind. Kind 10 has no target, and any kind not listed gets a
     * DefinitionRegistry.
     */
    constructor(kind: Int) : this(
        when (kind) {
            8 -> MraidState()
            10 -> null
            12 -> ProductCodeWriter(0)
            19 -> IndexSet(1)
            else -> DefinitionRegistry()
        },
        kind,
    )

    /**
     * Field targets use kind 17 and are made accessible once, here.
     */
    constructor(handle: Field) : this(handle, 17) {
        handle.isAccessible = true
    }

    /**
     * Stream targets use kind 16 and are read with Encodings.DEFAULT.
     */
    constructor(source: InputStream) : this(StreamReader(source, Encodings.DEFAULT), 16)

    override fun onLoadError(
        messageViewString: MraidController,
        error: MraidError,
    ) {
        // The tracker is told before the listener, and either one may be absent.
        val loadedContent = target as MraidAdView
        val loadCallback: AdEventTracker? = loadedContent.tracker
        if (loadCallback != null) {
            loadCallback.onError(error)
        }
        val loadContentListener = loadedContent.listener
        if (loadContentListener != null) {
            loadContentListener.onLoadError(loadedContent, error)
        }
    }

    override fun onExpandedChanged(
        messageViewString: MraidController,
        adUnit: Boolean,
    ) {
        val apiRequestNotifier = this.target as MraidAdView
        // Expand changes after destroy are ignored.
        if (apiRequestNotifier.destroyed) {
            return
        }
        // expandedOnce is set on the first expand and never cleared here.
        if (adUnit && !apiRequestNotifier.expandedOnce) {
            apiRequestNotifier.expandedOnce = true
        }
        apiRequestNotifier.handleExpandedChanged(adUnit)
    }

    override fun onPlaceholderClosed() {
        val adRequest = this.target as PlaybackController
        DebugLog.debug(adRequest.tag, "notifyPlaceholderClosed", *arrayOfNulls<Any>(0))
        TaskExecutor.execute(ControllerTask(adRequest, 1))
    }

    override fun onStart() {
        // No implementation
    }

    override fun onStop() {
        // No implementation
    }

    override fun onPlaceholderDismissed() {
        val adRequest = this.target as PlaybackController
        // A dismissal is reported with the same log text and task as a close.
        DebugLog.debug(adRequest.tag, "notifyPlaceholderClosed", *arrayOfNulls<Any>(0))
        TaskExecutor.execute(ControllerTask(adRequest, 1))
    }

    override fun clearViews() {
        val adRequest = target as PlaybackController
        val messageView = adRequest.views
        Base64Util.reset(messageView)
        Base64Util.clear(messageView.primary)
        Base64Util.clear(messageView.secondary)
    }

    override fun restoreViews() {
        (target as PlaybackController).views.restore()
    }

    override fun onNotified(recordedToDestroy: PlayerState) {
        // No implementation
    }

    override fun onResourceReady(
        messageViewString: MraidController,
        adUnit: Creative,
    ) {
        val view = this.target as MraidAdView
        val target = view.listener
        if (target == null) {
            return
        }
        target.onResourceReady(view, adUnit)
    }

    override fun onResourceAvailable(resource: Creative) {
        // No implementation
    }

    override fun onUrlClicked(
        messageViewString: MraidController,
        loadedContent: String,
    ) {
        val apiRequestNotifier = target as MraidAdView
        // With no listener the click is dropped entirely: no loading indicator and no click
        // tracking.
        if (apiRequestNotifier.listener == null) {
            return
        }
        apiRequestNotifier.setLoadingVisible(true)
        val bannerAdEventListener = apiRequestNotifier.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onAdClicked()
        }
        val adEventListener = apiRequestNotifier.listener
        if (adEventListener != null) {
            adEventListener.onUrlClicked(apiRequestNotifier, loadedContent, apiRequestNotifier)
        }
    }

    override fun onPageFinished(
        messageViewString: MraidController,
        loadedContent: String,
        url: WebView,
        context: Boolean,
    ) {
        val content = target as MraidAdView
        content.setLoadingVisible(false)
        if (content.config.isCloseVisible()) {
            content.attachCloseControl(content, context)
        }
        val bannerAdEventListener = content.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onWebViewReady(url)
        }
        // The blank placeholder page also fires page-finished. Skipping it keeps notifyLoaded for
        // real content, and only in FullLoad mode.
        if (content.loadMode == LoadMode.FullLoad && loadedContent != "data:text/html,<html></html>") {
            content.notifyLoaded()
        }
    }

    fun selectIndex(index: Int, isSelected: Boolean) {
        val builder = target as IndexSet
        // Passing false never removes an index; it only skips the add.
        if (isSelected) {
            builder.add(index)
        }
    }

    override fun onLinkClicked(
        messageViewString: MraidController,
        loadedContent: String,
    ) {
        // Same guard as onUrlClicked: with no listener, nothing is shown or tracked.
        val apiRequestNotifier = target as MraidAdView
        if (apiRequestNotifier.listener == null) {
            return
        }
        apiRequestNotifier.setLoadingVisible(true)
        val bannerAdEventListener = apiRequestNotifier.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onAdClicked()
        }
        val adEventListener = apiRequestNotifier.listener
        if (adEventListener != null) {
            adEventListener.onLinkClicked(apiRequestNotifier, loadedContent, apiRequestNotifier)
        }
    }

    /**
     * URLs are never intercepted here.
     */
    override fun shouldInterceptUrl(messageViewString: MraidController): Boolean = false

    override fun o(adResponse: AdResponse) {
        val adRequest = target as AdRequest
        adRequest.processApiRequestSuccess(adResponse)
    }

    override fun onFail(message: String?) {
        // The flags are reset before the callbacks run, so a callback that checks the adapter sees
        // it as not initialized.
        val adapter = target as NetworkAdapter
        adapter.isInitialized.set(false)
        adapter.isInitializing.set(false)
        for (callback: InternalNetworkInitializationCallback in adapter.initializeCallbackSet) {
            callback.onFail(adapter, message)
        }
        // Clearing after the loop means each waiting callback is told at most once per attempt.
        adapter.initializeCallbackSet.clear()
    }

    override fun onInstallReferrerServiceDisconnected() {
        // No implementation
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // The result is handed to the handler thread. If there is no handler, the result is
        // dropped, and any throwable here is swallowed.
        try {
            val holder = HandlerHolder.instance
            val task = ReferrerSetupTask(this, responseCode)
            val handler: Handler? = holder.handler
            if (handler != null) {
                handler.post(task)
            }
        } catch (ignored: Throwable) {
        }
    }

    override fun onSuccess() {
        val adapter = target as NetworkAdapter
        // Mirrors onFail: the state is updated first, then each queued callback fires once and the
        // set is emptied.
        adapter.isInitialized.set(true)
        adapter.isInitializing.set(false)
        for (callback: InternalNetworkInitializationCallback in adapter.initializeCallbackSet) {
            callback.onSuccess(adapter)
        }
        adapter.initializeCallbackSet.clear()
    }

    override fun onBrokenCreative(serverUrl: CreativeError) {
        val sessionManager = target as PlaybackController
        DebugLog.debug(sessionManager.tag, "notifyBrokenCreativeEvent", *arrayOfNulls<Any>(0))
        TaskExecutor.execute(yp(16, sessionManager, serverUrl))
    }

    override fun onReady(messageViewString: MraidController) {
        (target as MraidAdView).handleReady()
    }

    override fun onRenderFailed(
        messageViewString: MraidController,
        error: MraidError,
    ) {
        val apiRequestNotifier = this.target as MraidAdView
        val bannerAdEventListener = apiRequestNotifier.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onError(error)
        }
        val adEventListener = apiRequestNotifier.listener
        if (adEventListener != null) {
            adEventListener.onRenderFailed(apiRequestNotifier, error)
        }
    }

    override fun onJsMessage(
        messageViewString: MraidController,
        sender: String,
    ) {
        val senderName = target as MraidAdView
        val actionListener = senderName.listener
        if (actionListener != null) {
            actionListener.onJsMessage(senderName, sender)
        }
    }

    override fun onPageOpened(
        messageViewString: MraidController,
        url: String,
    ) {
        val clickUrl = target as MraidAdView
        // With no listener, the loading indicator is not shown.
        if (clickUrl.listener == null) {
            return
        }
        clickUrl.setLoadingVisible(true)
        val clicks = clickUrl.listener
        if (clicks != null) {
            clicks.onPageOpened(clickUrl, url, clickUrl)
        }
    }

    override fun onAdShown(messageViewString: MraidController) {
        val content = target as MraidAdView
        val listener = content.tracker
        if (listener != null) {
            listener.onAdShown()
        }
        val adEventListener = content.listener
        if (adEventListener != null) {
            adEventListener.onAdShown(content)
        }
    }

    override fun onShowError(
        messageViewString: MraidController,
        error: MraidError,
    ) {
        val apiRequestNotifier = this.target as MraidAdView
        val bannerAdEventListener = apiRequestNotifier.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onError(error)
        }
        val adEventListener = apiRequestNotifier.listener
        if (adEventListener != null) {
            adEventListener.onShowError(apiRequestNotifier, error)
        }
    }

    override fun w(error: AdError) {
        val adRequest = target as AdRequest
        adRequest.processApiRequestFail(error)
    }

    fun findEntry(): EntryResult? {
        val typeToken = target as CacheLookup
        val lruCache = typeToken.store as EntryStore
        // Marking the lookup active and reading the store happen under the store's lock, so they
        // happen together for other code that holds that lock.
        val value = synchronized(lruCache) {
            typeToken.setActive(true)
            lruCache.get((typeToken.key as CacheKey).id)
        }
        // A missing entry gives null rather than an empty result.
        if (value != null) {
            return EntryResult(value, 1)
        }
        return null
    }

    fun createMatcherIterator(
        position: TextSplitter,
        color: CharSequence,
    ): Iterator<*> {
        return SplitIterator(this, position, color)
    }

    fun addDefinition(definition: w0) {
        com.applovin.impl.mediation.ads.e.u((target as DefinitionRegistry).register(definition))
    }

    /**
     * On failure the retry of loader.d is always re-posted. The backoff only grows when loader.f
     * is empty; otherwise the retry is posted with no delay and the listener is not told.
     */
    override fun onError(result: Any?) {
        val error = result as AdError?
        val completedLoader = target as A0_2
        val loader: B0 = completedLoader.b
        val empty = loader.f.isEmpty()
        var delay = 0L
        if (empty) {
            // Retry delay starts at B0.j and doubles on each failure up to B0.k
            val current = loader.h
            if (current <= 0L) {
                loader.h = B0.j
            } else {
                val doubled = current * 2L
                loader.h = doubled
                val max = B0.k
                if (doubled >= max) {
                    loader.h = max
                }
            }
            delay = loader.h
            CoreLog.log(RetryDelayMessage(delay))
            val listener: J0_2? = loader.g
            if (listener != null) {
                listener.b(error)
            }
        }
        MainHandler.handler.postDelayed(loader.d, delay)
        val type = TrackEventType.InitLoading
        loader.c.eventFinish(type, null, null, error)
    }

    override fun onCollapsed(messageViewString: MraidController) {
        (target as MraidAdView).notifyLoaded()
    }

    override fun encodeBarcode(
        imageData: String?,
        format: Int,
        mask: EnumMap<*, *>?,
    ): CodeMatrix {
        // Only format 15 is accepted; every other format throws before the writer is touched.
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + com.mbridge.msdk.video.bt.component.e.B(format)
            )
        }
        // Encoded with a leading zero as format 8
        val barcodeString = "0$imageData"
        val writer = target as ProductCodeWriter
        return writer.encodeBarcode(barcodeString, 8, mask)
    }

    override fun onLayoutChanged(
        messageViewString: MraidController,
        inAppNotification: LayoutProperties,
    ) {
        (target as MraidAdView).applyLayout(inAppNotification)
    }

    override fun onExpand(
        messageViewString: MraidController,
        url: ContentView,
        width: LayoutProperties,
        urlSequence: Boolean,
    ): Boolean {
        val targetBase = target as MraidAdView
        val parentView: View? = targetBase.expandedView
        // The existing expanded container is reused while it is still attached. It is rebuilt and
        // added to the root view only when it is missing or has been detached.
        if (parentView == null || parentView.parent == null) {
            val context: Context? = targetBase.hostContext()
            val host = ViewUtils.findRootView(context ?: targetBase.context, targetBase)
            // Without a ViewGroup root there is nowhere to attach the container, so the expand is
            // refused and nothing is changed.
            if (host !is ViewGroup) {
                MraidLog.error(
                    "MraidView",
                    LogMessage("Can't add expanded view because can't find required parent", arrayOfNulls<Any>(0), 1),
                )
                return false
            }
            val expandedAdView = CloseableLayout(targetBase.context)
            targetBase.expandedView = expandedAdView
            expandedAdView.setCloseClickListener(targetBase)
            host.addView(targetBase.expandedView)
        }
        // An Android View can have only one parent, so the content must leave its current parent
        // before addView; otherwise addView throws.
        ViewDetacher.removeFromParent(url)
        targetBase.expandedView.addView(url)
        targetBase.attachCloseControl(targetBase.expandedView, urlSequence)
        targetBase.applyLayout(width)
        return true
    }

    override fun onSuccess(nativeView: Any?) {
        when (this.kind) {
            3 -> {
                val result = nativeView as AppSetIdInfo
                // The id is stored only when the scope is 2; any other scope leaves the previous
                // value in place.
                if (result.scope == 2) {
                    (target as k0_2).b = result.id
                }
            }
            else -> {
                val completionHandler = nativeView as InitResponse?
                val completedLoader = target as A0_2
                val loader: B0 = completedLoader.b
                // Resetting h to 0 makes the next failure start the backoff again at B0.j.
                // Removing loader.d cancels any retry still waiting from an earlier failure.
                loader.h = 0L
                MainHandler.handler.removeCallbacks(loader.d)
                val listener: J0_2? = loader.g
                if (listener != null) {
                    listener.onSuccess(completionHandler)
                }
                val type = TrackEventType.InitLoading
                loader.c.eventFinish(type, null, null, null)
                val store = loader.i
                // Failing to create or use the startup directory is reported and swallowed, so the
                // success path above still counts as complete.
                try {
                    val file = File(store.context.filesDir, "bm/quality/startup")
                    file.mkdirs()
                    G_2.l(file)
                } catch (exception: Throwable) {
                    ErrorReporter.report(exception)
                }
            }
        }
    }

    override fun onClose(messageViewString: MraidController) {
        val eventListener = target as MraidAdView
        val adEventListener = eventListener.listener
        if (adEventListener != null) {
            adEventListener.onClose(eventListener)
        }
    }
}
