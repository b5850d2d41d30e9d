/*
 * Routes callbacks from MRAID controllers, a playback player, network initialisation,
 * install-referrer setup, barcode encoding and task-success listeners to one stored target object.
 * Most methods cast that target to the single type they need, so an instance only works for the
 * callbacks that match the target it was built with; the rest do nothing. The only shared state is
 * target and kind, and kind is read only by onSuccess(value). The network-init callbacks set the
 * adapter's flags first, then notify every queued callback, then empty the set. The init success
 * and error paths also share the fields of loader b: the error path advances h and reposts d, and
 * the success path resets h and removes d.
 */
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
    /**
     * Read only by onSuccess(value), which picks its branch from it; the secondary Int constructor
     * also uses it to choose a default target.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Untyped and mutable. Each callback casts it with as, so a call on an adapter whose target is
     * null or of another type fails with an exception rather than being ignored.
     */
    @JvmField
    var target: Any? = target

    /**
     * Builds a fresh default target from kind: 8 gives an MraidState, 10 gives null, 12 a
     * ProductCodeWriter(0), 19 an IndexSet(1), and every other value a DefinitionRegistry. For
     * example, ListenerAdapter(19) can serve selectIndex and ListenerAdapter(12) can serve
     * encodeBarcode.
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
     * Fixes kind at 17 and turns off Java access checks on the field when the adapter is built, so
     * reflective access through target works for non-public fields.
     */
    constructor(handle: Field) : this(handle, 17) {
        handle.isAccessible = true
    }

    /**
     * Tags the adapter with kind 16 and wraps the stream in a StreamReader using
     * Encodings.DEFAULT; nothing is read from the stream here.
     */
    constructor(source: InputStream) : this(StreamReader(source, Encodings.DEFAULT), 16)

    override fun onLoadError(
        controller: MraidController,
        error: MraidError,
    ) {
        // The tracker is told about the error before the listener; either one may be null and is
        // then skipped.
        val adView = target as MraidAdView
        val tracker: AdEventTracker? = adView.tracker
        if (tracker != null) {
            tracker.onError(error)
        }
        val listener = adView.listener
        if (listener != null) {
            listener.onLoadError(adView, error)
        }
    }

    override fun onExpandedChanged(
        controller: MraidController,
        expanded: Boolean,
    ) {
        val adView = this.target as MraidAdView
        // Once the view is destroyed, expansion changes are dropped so nothing reaches a torn-down
        // view.
        if (adView.destroyed) {
            return
        }
        // expandedOnce latches true on the first expansion; a later collapse leaves it set.
        if (expanded && !adView.expandedOnce) {
            adView.expandedOnce = true
        }
        adView.handleExpandedChanged(expanded)
    }

    override fun onPlaceholderClosed() {
        val adRequest = this.target as PlaybackController
        DebugLog.debug(adRequest.tag, "notifyPlaceholderClosed", *arrayOfNulls<Any>(0))
        // Hands the controller to TaskExecutor as a ControllerTask with mode 1 instead of acting
        // inline.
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
        DebugLog.debug(adRequest.tag, "notifyPlaceholderClosed", *arrayOfNulls<Any>(0))
        // Queues the same ControllerTask(mode 1) as onPlaceholderClosed.
        TaskExecutor.execute(ControllerTask(adRequest, 1))
    }

    override fun clearViews() {
        val adRequest = target as PlaybackController
        val messageView = adRequest.views
        // Resets the view holder first, then clears its primary and secondary children one by one.
        Base64Util.reset(messageView)
        Base64Util.clear(messageView.primary)
        Base64Util.clear(messageView.secondary)
    }

    override fun restoreViews() {
        (target as PlaybackController).views.restore()
    }

    override fun onNotified(state: PlayerState) {
        // No implementation
    }

    override fun onResourceReady(
        controller: MraidController,
        creative: Creative,
    ) {
        val view = this.target as MraidAdView
        val listener = view.listener
        if (listener == null) {
            return
        }
        listener.onResourceReady(view, creative)
    }

    override fun onResourceAvailable(resource: Creative) {
        // No implementation
    }

    override fun onUrlClicked(
        controller: MraidController,
        url: String,
    ) {
        // With no listener the click is ignored entirely: no loading indicator, and the tracker
        // does not count a click.
        val adView = target as MraidAdView
        if (adView.listener == null) {
            return
        }
        adView.setLoadingVisible(true)
        val bannerAdEventListener = adView.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onAdClicked()
        }
        val adEventListener = adView.listener
        if (adEventListener != null) {
            // The ad view is passed both as the source and as the third argument.
            adEventListener.onUrlClicked(adView, url, adView)
        }
    }

    override fun onPageFinished(
        controller: MraidController,
        url: String,
        webView: WebView,
        closeFlag: Boolean,
    ) {
        val content = target as MraidAdView
        // Hides the loading indicator and attaches the close control only when the config allows
        // it, passing closeFlag through.
        content.setLoadingVisible(false)
        if (content.config.isCloseVisible()) {
            content.attachCloseControl(content, closeFlag)
        }
        val bannerAdEventListener = content.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onWebViewReady(webView)
        }
        // Only FullLoad mode reports a load, and never for the empty data URL page, so loading
        // that blank page does not count as the ad being loaded.
        if (content.loadMode == LoadMode.FullLoad && url != "data:text/html,<html></html>") {
            content.notifyLoaded()
        }
    }

    /**
     * Only adds. A false value does not remove an index that is already in the set.
     */
    fun selectIndex(index: Int, isSelected: Boolean) {
        val builder = target as IndexSet
        if (isSelected) {
            builder.add(index)
        }
    }

    override fun onLinkClicked(
        controller: MraidController,
        url: String,
    ) {
        // Same path as onUrlClicked, but forwarded as a link click.
        val adView = target as MraidAdView
        if (adView.listener == null) {
            return
        }
        adView.setLoadingVisible(true)
        val bannerAdEventListener = adView.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onAdClicked()
        }
        val adEventListener = adView.listener
        if (adEventListener != null) {
            adEventListener.onLinkClicked(adView, url, adView)
        }
    }

    /**
     * Always returns false, so this adapter never claims to have handled a URL.
     */
    override fun shouldInterceptUrl(controller: MraidController): Boolean = false

    override fun o(adResponse: AdResponse) {
        val adRequest = target as AdRequest
        adRequest.processApiRequestSuccess(adResponse)
    }

    /**
     * Both flags are cleared before the callbacks run, so they see the adapter as neither
     * initialised nor initializing. Clearing the set afterwards means each registered callback is
     * told once, and the next initialisation starts with an empty set.
     */
    override fun onFail(message: String?) {
        val adapter = target as NetworkAdapter
        adapter.isInitialized.set(false)
        adapter.isInitializing.set(false)
        for (callback: InternalNetworkInitializationCallback in adapter.initializeCallbackSet) {
            callback.onFail(adapter, message)
        }
        adapter.initializeCallbackSet.clear()
    }

    override fun onInstallReferrerServiceDisconnected() {
        // No implementation
    }

    /**
     * Posts a ReferrerSetupTask carrying this adapter and the response code to the holder's
     * handler. If there is no handler, the result is dropped, and any Throwable is swallowed so
     * this callback never throws.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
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

    /**
     * Mirror of onFail: the flags become initialised and not initializing, then each queued
     * callback gets onSuccess and the set is emptied.
     */
    override fun onSuccess() {
        val adapter = target as NetworkAdapter
        adapter.isInitialized.set(true)
        adapter.isInitializing.set(false)
        for (callback: InternalNetworkInitializationCallback in adapter.initializeCallbackSet) {
            callback.onSuccess(adapter)
        }
        adapter.initializeCallbackSet.clear()
    }

    override fun onBrokenCreative(error: CreativeError) {
        val playbackController = target as PlaybackController
        DebugLog.debug(playbackController.tag, "notifyBrokenCreativeEvent", *arrayOfNulls<Any>(0))
        // Logs the event, then hands the controller and error to TaskExecutor instead of handling
        // them inline.
        TaskExecutor.execute(yp(16, playbackController, error))
    }

    override fun onReady(controller: MraidController) {
        (target as MraidAdView).handleReady()
    }

    override fun onRenderFailed(
        controller: MraidController,
        error: MraidError,
    ) {
        val adView = this.target as MraidAdView
        val bannerAdEventListener = adView.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onError(error)
        }
        val adEventListener = adView.listener
        if (adEventListener != null) {
            adEventListener.onRenderFailed(adView, error)
        }
    }

    override fun onJsMessage(
        controller: MraidController,
        message: String,
    ) {
        val adView = target as MraidAdView
        val listener = adView.listener
        if (listener != null) {
            listener.onJsMessage(adView, message)
        }
    }

    /**
     * Unlike URL and link clicks, opening a page is not reported to the tracker as a click.
     */
    override fun onPageOpened(
        controller: MraidController,
        url: String,
    ) {
        val adView = target as MraidAdView
        if (adView.listener == null) {
            return
        }
        adView.setLoadingVisible(true)
        val listener = adView.listener
        if (listener != null) {
            listener.onPageOpened(adView, url, adView)
        }
    }

    override fun onAdShown(controller: MraidController) {
        // The tracker hears about the show before the listener does.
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
        controller: MraidController,
        error: MraidError,
    ) {
        val adView = this.target as MraidAdView
        val bannerAdEventListener = adView.tracker
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onError(error)
        }
        val adEventListener = adView.listener
        if (adEventListener != null) {
            adEventListener.onShowError(adView, error)
        }
    }

    override fun w(error: AdError) {
        val adRequest = target as AdRequest
        adRequest.processApiRequestFail(error)
    }

    /**
     * Sets the lookup active and reads by key id inside one lock on the store, so code that
     * synchronises on the same store sees both steps together. A hit is wrapped as
     * EntryResult(value, 1), and a miss returns null.
     */
    fun findEntry(): EntryResult? {
        val lookup = target as CacheLookup
        val store = lookup.store as EntryStore
        val value = synchronized(store) {
            lookup.setActive(true)
            store.get((lookup.key as CacheKey).id)
        }
        if (value != null) {
            return EntryResult(value, 1)
        }
        return null
    }

    fun createMatcherIterator(
        splitter: TextSplitter,
        input: CharSequence,
    ): Iterator<*> {
        // Passes this adapter into the SplitIterator together with the splitter and input.
        return SplitIterator(this, splitter, input)
    }

    fun addDefinition(definition: w0) {
        // The result of register is passed straight on to e.u.
        com.applovin.impl.mediation.ads.e.u((target as DefinitionRegistry).register(definition))
    }

    /**
     * The error may be null.
     */
    override fun onError(result: Any?) {
        val error = result as AdError?
        val completedLoader = target as A0_2
        val loader: B0 = completedLoader.b
        val empty = loader.f.isEmpty()
        var delay = 0L
        // When loader.f is not empty, delay stays 0, h is untouched and g is not notified, so d is
        // reposted at once.
        if (empty) {
            // Retry delay starts at B0.j and doubles on each failure up to B0.k
            val current = loader.h
            if (current <= 0L) {
                loader.h = B0.j
            } else {
                // Worked case: with h = 4000 and B0.k = 6000, doubled is 8000, which is at least
                // 6000, so h becomes 6000. Every later failure then stays at 6000.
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
        // Posted in both branches, and onSuccess(value) removes d from the main handler, which
        // cancels a pending repost.
        MainHandler.handler.postDelayed(loader.d, delay)
        val type = TrackEventType.InitLoading
        // The InitLoading event is finished on every failure, whether or not the delay grew.
        loader.c.eventFinish(type, null, null, error)
    }

    override fun onCollapsed(controller: MraidController) {
        (target as MraidAdView).notifyLoaded()
    }

    override fun encodeBarcode(
        contents: String?,
        format: Int,
        mask: EnumMap<*, *>?,
    ): CodeMatrix {
        // Only format 15 is accepted. Any other format throws IllegalArgumentException, with
        // e.B(format) in the message.
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + com.mbridge.msdk.video.bt.component.e.B(format)
            )
        }
        // Encoded with a leading zero as format 8
        val barcodeString = "0$contents"
        val writer = target as ProductCodeWriter
        return writer.encodeBarcode(barcodeString, 8, mask)
    }

    override fun onLayoutChanged(
        controller: MraidController,
        properties: LayoutProperties,
    ) {
        (target as MraidAdView).applyLayout(properties)
    }

    override fun onExpand(
        controller: MraidController,
        contentView: ContentView,
        properties: LayoutProperties,
        closeFlag: Boolean,
    ): Boolean {
        val adView = target as MraidAdView
        val parentView: View? = adView.expandedView
        // An existing expanded view is reused only while it still has a parent. Otherwise a new
        // CloseableLayout replaces it, attached to the root found from the host context or,
        // failing that, the view's own context.
        if (parentView == null || parentView.parent == null) {
            val context: Context? = adView.hostContext()
            val host = ViewUtils.findRootView(context ?: adView.context, adView)
            if (host !is ViewGroup) {
                MraidLog.error(
                    "MraidView",
                    LogMessage("Can't add expanded view because can't find required parent", arrayOfNulls<Any>(0), 1),
                )
                // Returns false after logging, leaving the view hierarchy unchanged.
                return false
            }
            val expandedAdView = CloseableLayout(adView.context)
            adView.expandedView = expandedAdView
            // Close clicks on the new layout go to the ad view.
            expandedAdView.setCloseClickListener(adView)
            host.addView(adView.expandedView)
        }
        // Detached first because Android throws when a view that already has a parent is added to
        // another one.
        ViewDetacher.removeFromParent(contentView)
        adView.expandedView.addView(contentView)
        adView.attachCloseControl(adView.expandedView, closeFlag)
        adView.applyLayout(properties)
        return true
    }

    override fun onSuccess(value: Any?) {
        when (this.kind) {
            3 -> {
                val result = value as AppSetIdInfo
                // Only an id whose scope equals 2 is stored in the target's b; any other scope is
                // ignored.
                if (result.scope == 2) {
                    (target as k0_2).b = result.id
                }
            }
            else -> {
                val initResponse = value as InitResponse?
                val completedLoader = target as A0_2
                val loader: B0 = completedLoader.b
                // Resetting h to 0 makes the next failure in onError restart at B0.j.
                loader.h = 0L
                // Removes any pending repost of d that onError scheduled.
                MainHandler.handler.removeCallbacks(loader.d)
                val listener: J0_2? = loader.g
                if (listener != null) {
                    listener.onSuccess(initResponse)
                }
                val type = TrackEventType.InitLoading
                loader.c.eventFinish(type, null, null, null)
                val store = loader.i
                try {
                    // Creates bm/quality/startup under filesDir and passes it to G_2.l. Any
                    // Throwable is reported, not rethrown, so the success path is already complete
                    // when this step fails.
                    val file = File(store.context.filesDir, "bm/quality/startup")
                    file.mkdirs()
                    G_2.l(file)
                } catch (exception: Throwable) {
                    ErrorReporter.report(exception)
                }
            }
        }
    }

    override fun onClose(controller: MraidController) {
        val adView = target as MraidAdView
        // Closing is forwarded only when a listener is set; the tracker is not told.
        val adEventListener = adView.listener
        if (adEventListener != null) {
            adEventListener.onClose(adView)
        }
    }
}
