/*
 * Implements many unrelated roles in one class, chosen by the constructor. Each constructor fixes
 * kind and fills primary, secondary and tertiary with the state its role needs, and each method
 * casts those slots back to the types its own constructor stored, so a method called on an
 * instance built by another constructor throws on the cast. The roles shown are a MediaCodec
 * adapter, a plugin registry with start and stop bookkeeping, a view animation coordinator that
 * can wait for layout, a media extractor selector that sniffs a stream, a section reader that
 * writes timestamped samples to a track, a handler that opens the URL of a response, a tracking
 * failure reporter, a request loader and an instance factory that bypasses constructors. Some
 * methods rewrite the slots after construction, so call order matters: for example init must run
 * before consume, and extractor init chooses its extractor once and keeps it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import android.app.Activity
import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Surface
import android.view.View
import animation.ViewAnimation
import browser.BrowserError
import browser.BrowserUtils
import browser.FailureReporter
import callback.ResponseListener
import com.android.installreferrer.api.InstallReferrerClient
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LazyFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackers
import com.tencent.bugly.common.utils.AndroidVersion
import com.tencent.bugly.proguard.o9_2
import com.tencent.bugly.proguard.wd
import common.Format
import common.FormatBuilder
import config.PluginConfigs
import construct.ObjectConstructor
import construct.ObjectInputStreamAllocator
import construct.ObjectStreamClassAllocator
import construct.UnsafeAllocator
import construct.UnsafeInstanceAllocator
import construct.UnsupportedAllocator
import core.AdPhase
import core.CoroutineDispatchers
import core.PhaseListener
import decoder.CryptoInfo
import errors.RequestError
import extractor.DefaultExtractorInput
import extractor.DefaultExtractorsFactory
import extractor.Extractor
import extractor.ExtractorOutput
import extractor.TrackOutput
import factory.DefaultPluginFactory
import http.ResponseMetadata
import io.bidmachine.InstallInfoProvider
import io.bidmachine.TrackEventType
import io.bidmachine.q0
import java.io.EOFException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.lang.reflect.Type
import java.net.URL
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import loader.Request
import loader.UriLauncher
import log.Logger
import mediacodec.MediaCodecAdapter
import model.Element
import model.GradientDirection
import model.GradientShape
import model.LoadError
import model.ViewState
import monitor.MonitorPlugin
import observe.RequestObserver
import observe.SessionStore
import opener.OpenListener
import opener.UriOpener
import parsing.ParserException
import reader.SectionPayloadReader
import render.RenderTask
import request.RequestCallback
import request.TrackingRequest
import scope.AdCoroutineScope
import source.ProgressiveOutput
import store.DefaultSettings
import store.SettingsCache
import text.ValueHolder
import tracking.SuccessCallback
import ts.TrackIdGenerator
import util.MediaChecks
import util.ParsableByteArray
import util.TimestampAdjuster
import util.Util
import video.FrameRenderedListener

/**
 * Combines several small handlers in one class; [kind] tells which one an instance acts as,
 * and [primary], [secondary] and [tertiary] hold that handler's state.
 */
class RendererEventHandler : o9_2, ObjectConstructor, ResponseListener, SuccessCallback, RequestCallback,
    SectionPayloadReader, MediaCodecAdapter {

    /**
     * Set once by each constructor; toString branches on it, and the constructor that takes it as
     * a parameter also uses it to choose among three slot layouts.
     */
    @JvmField
    val kind: Int

    /**
     * First slot of role state, for example the MediaCodec for kind 10, the plugin map for kind 2,
     * the allocator for kind 4 or the Format used by consume and init.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; later rewritten by some methods, such as init storing the TimestampAdjuster or
     * the chosen Extractor, and cleared by release.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot; also rewritten after construction, for example with the track output, the
     * extractor input, the plugin factory or the refreshed output buffer array.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Plugin registry: primary maps plugin names to registered plugins and secondary lists the
     * started ones; tertiary stays null until setPluginFactory or getPlugin supplies a factory.
     */
    constructor() {
        kind = 2
        primary = ConcurrentHashMap<String, MonitorPlugin>()
        secondary = ArrayList<MonitorPlugin>()
    }

    /**
     * State for onResponse; the application context is the fallback when no current activity is
     * referenced.
     */
    constructor(context: Context, opener: UriOpener?, listener: OpenListener?) {
        kind = 5
        primary = opener
        secondary = listener
        tertiary = context.applicationContext
    }

    constructor(store: SessionStore?) {
        kind = 8
        primary = store
        secondary = ConcurrentHashMap<Any, Any>()
        tertiary = q0()
    }

    /**
     * The install referrer client is built here from the application context, which is also kept
     * in primary.
     */
    constructor(installInfoProvider: InstallInfoProvider?, context: Context) {
        kind = 6
        tertiary = installInfoProvider
        val applicationContext = context.applicationContext
        primary = applicationContext
        secondary = InstallReferrerClient.newBuilder(applicationContext).build()
    }

    /**
     * State for onFail, which passes the URL list and request on together with the event's action
     * value.
     */
    constructor(urls: ArrayList<*>?, request: TrackingRequest?, eventType: TrackEventType?) {
        kind = 7
        primary = urls
        secondary = request
        tertiary = eventType
    }

    /**
     * tertiary holds a lazy value whose initializer is a LazyFactory bound to this instance with
     * argument 3; it is not evaluated here.
     */
    constructor(values: Set<*>?, recorder: MetricsRecorder?) {
        kind = 0
        primary = values
        secondary = recorder
        tertiary = lazy(LazyFactory(this, 3))
    }

    /**
     * Animation coordinator: animations are keyed by view id in tertiary, so views sharing an id,
     * such as several with View.NO_ID, replace each other's entry.
     */
    constructor(coroutineScope: AdCoroutineScope, coroutineDispatchers: CoroutineDispatchers) {
        kind = 3
        primary = coroutineScope
        secondary = coroutineDispatchers
        tertiary = ConcurrentHashMap<Int, ViewAnimation>()
    }

    /**
     * The name is lowercased with the English locale so the result does not depend on the device
     * locale; "Title" becomes "title".
     */
    constructor(element: Element?, name: String, items: List<*>?) {
        kind = 11
        primary = element
        secondary = items
        tertiary = name.lowercase(Locale.ENGLISH)
    }

    constructor(shape: GradientShape?, direction: GradientDirection?, colors: List<*>) {
        kind = 12
        primary = shape
        secondary = direction
        tertiary = colors
    }

    constructor(first: List<*>?, second: List<*>?) {
        kind = 1
        primary = first
        secondary = second
        // A new VastTrackers instance is made for each handler.
        tertiary = VastTrackers.create()
    }

    /**
     * The caller's kind picks the layout: 14 holds a name and two empty maps for load, 15 holds a
     * name and a holder chain for toString, and any other value builds a Format whose sample MIME
     * type is value, which init and consume later use.
     */
    constructor(value: String?, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                primary = value
                secondary = HashMap<Any, Any>()
                tertiary = HashMap<Any, Any>()
            }
            15 -> {
                // secondary and tertiary start as the same head holder; toString skips the head
                // and prints from its next link onward.
                val head = ValueHolder(16, 0.toByte())
                secondary = head
                tertiary = head
                primary = value
            }
            else -> {
                val builder = FormatBuilder()
                builder.sampleMimeType = value
                primary = Format(builder)
            }
        }
    }

    /**
     * Extractor selector: init builds the input and chooses the extractor later, so only the
     * factory is stored now.
     */
    constructor(factory: DefaultExtractorsFactory?) {
        kind = 16
        primary = factory
    }

    /**
     * Below API 21 the codec's buffer arrays are captured here, because getInputBuffer and
     * getOutputBuffer then index into them; on newer platforms both slots stay null.
     */
    constructor(codec: MediaCodec) {
        kind = 10
        primary = codec
        if (Util.SDK_INT < 21) {
            secondary = codec.inputBuffers
            tertiary = codec.outputBuffers
        }
    }

    constructor(context: Context) {
        kind = 13
        primary = context.applicationContext
        secondary = DefaultSettings.INSTANCE
        tertiary = SettingsCache()
    }

    /**
     * Instance factory for construct: secondary is the class to instantiate, and tertiary is used
     * only in construct's error message.
     */
    constructor(type: Class<*>?, genericType: Type?) {
        kind = 4
        secondary = type
        tertiary = genericType
        // Picks the first way of creating instances without a constructor that this runtime supports.
        val allocator: UnsafeAllocator = try {
            // First strategy: reads the static theUnsafe field and looks up allocateInstance; any
            // exception moves on to the next strategy.
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val theUnsafeField = unsafeClass.getDeclaredField("theUnsafe")
            theUnsafeField.isAccessible = true
            val unsafe = theUnsafeField.get(null)
            val allocateInstance = unsafeClass.getMethod("allocateInstance", Class::class.java)
            UnsafeInstanceAllocator(unsafe, allocateInstance)
        } catch (e: Exception) {
            try {
                // Second strategy: gets the constructor id for Object and keeps
                // ObjectStreamClass.newInstance(Class, int) for later calls.
                val getConstructorId =
                    ObjectStreamClass::class.java.getDeclaredMethod("getConstructorId", Class::class.java)
                getConstructorId.isAccessible = true
                val constructorId = getConstructorId.invoke(null, Any::class.java) as Int
                val newInstance = ObjectStreamClass::class.java
                    .getDeclaredMethod("newInstance", Class::class.java, Int::class.javaPrimitiveType)
                newInstance.isAccessible = true
                ObjectStreamClassAllocator(constructorId, newInstance)
            } catch (e2: Exception) {
                try {
                    // Third strategy: keeps ObjectInputStream.newInstance(Class, Class).
                    val newInstance = ObjectInputStream::class.java
                        .getDeclaredMethod("newInstance", Class::class.java, Class::class.java)
                    newInstance.isAccessible = true
                    ObjectInputStreamAllocator(newInstance)
                } catch (e3: Exception) {
                    // If all three lookups throw, UnsupportedAllocator is stored, and construct
                    // wraps whatever it throws.
                    UnsupportedAllocator()
                }
            }
        }
        primary = allocator
    }

    /**
     * The buffer offset is always 0, so the data must start at the beginning of the input buffer.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * A null error is replaced with a generic RequestError, so a non-null error is always passed
     * on; tertiary must hold a TrackEventType or the cast throws.
     */
    override fun onFail(error: Any?) {
        val requestError = error as RequestError?
        val reported = requestError ?: RequestError.create("Failed to track URL")
        val actionValue = (tertiary as TrackEventType).actionValue
        q0.e(primary as ArrayList<*>?, secondary as TrackingRequest?, actionValue, reported)
    }

    /**
     * Requires init to have stored the adjuster, otherwise checkStateNotNull throws. The sample
     * time is the last unadjusted timestamp plus the offset, or firstSampleTimestampUs when no
     * timestamp is recorded; a last timestamp of 1000 and an offset of 500 give 1500.
     */
    override fun consume(data: ParsableByteArray) {
        MediaChecks.checkStateNotNull(secondary as TimestampAdjuster?)
        val adjuster = secondary as TimestampAdjuster
        // Both fields are read under the adjuster's lock so the timestamp and offset come from the
        // same state.
        val sampleTimeUs = synchronized(adjuster) {
            val lastUnadjusted = adjuster.lastUnadjustedTimestampUs
            if (lastUnadjusted != -9223372036854775807L) {
                lastUnadjusted + adjuster.timestampOffsetUs
            } else {
                adjuster.firstSampleTimestampUs()
            }
        }
        val offsetUs = (secondary as TimestampAdjuster).offsetUs()
        // While either value equals that constant, the payload is dropped and nothing reaches the
        // track.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as Format
            // When the offset changed, a rebuilt Format with the new subsampleOffsetUs is stored
            // and sent to the track before the sample data, so the sample follows the updated
            // format.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val updated = Format(builder)
                primary = updated
                (tertiary as TrackOutput).format(updated)
            }
            // All bytes left in data form one sample: sampleData copies them, and sampleMetadata
            // records the time, flags 1, that size, offset 0 and no encryption data.
            val size = data.bytesLeft()
            (tertiary as TrackOutput).sampleData(size, data)
            (tertiary as TrackOutput).sampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    /**
     * Must run before consume: stores the adjuster, has the generator make and check a new id,
     * opens a track for that id with argument 5, then sends it the Format held in primary.
     */
    override fun init(adjuster: TimestampAdjuster?, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        secondary = adjuster
        idGenerator.generateNewId()
        idGenerator.checkInitialized()
        val track = extractorOutput.track(idGenerator.trackId, 5)
        tertiary = track
        track.format(primary as Format?)
    }

    /**
     * A timeout of 0 makes the call return at once; a negative index means no input buffer is free
     * yet.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Loops past INFO_OUTPUT_BUFFERS_CHANGED so callers get only a buffer index or another info
     * code; below API 21 the fresh output array replaces tertiary so getOutputBuffer indexes the
     * current buffers.
     */
    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        do {
            val codec = primary as MediaCodec
            index = codec.dequeueOutputBuffer(info, 0L)
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && Util.SDK_INT < 21) {
                tertiary = codec.outputBuffers
            }
        } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        return index
    }

    /**
     * Opening is attempted only for status 200 or 204 with a URL that converts and parses; any
     * other path reports UNABLE_TO_OPEN to the listener and returns.
     */
    override fun onResponse(metadata: ResponseMetadata?) {
        val listener = secondary as OpenListener?
        val error = BrowserError.UNABLE_TO_OPEN
        if (metadata == null) {
            FailureReporter.report(error, listener)
            return
        }
        val statusCode = metadata.statusCode
        if (statusCode != 200 && statusCode != 204) {
            FailureReporter.report(error, listener)
            return
        }
        var activity: Activity? = null
        var uri: Uri? = null
        // A URI syntax or parse exception is swallowed and handled the same way as a null URI.
        try {
            // A url value that is not a URL also ends in the catch, because the cast throws inside
            // the try.
            val url = (metadata.url as URL).toURI().toString()
            uri = BrowserUtils.parseUri(url)
        } catch (e: Throwable) {
        }
        if (uri == null) {
            FailureReporter.report(error, listener)
            return
        }
        val opener = primary as UriOpener
        val canOpen = opener.canOpen(uri)
        val context = tertiary as Context
        // An accepted URI opens in the current activity when one is still referenced, otherwise in
        // the application context; a URI the opener rejects goes to UriLauncher instead.
        if (canOpen) {
            val activityReference = BrowserUtils.currentActivity
            if (activityReference != null) {
                activity = activityReference.get() as Activity?
            }
            opener.open(activity ?: context, uri, listener)
            return
        }
        UriLauncher.launch(context, uri, listener)
    }

    /**
     * The framework callback hands this adapter, not the codec, to the listener, together with the
     * presentation time and the system time.
     */
    override fun setOnFrameRenderedListener(listener: FrameRenderedListener, handler: Handler?) {
        (primary as MediaCodec).setOnFrameRenderedListener(
            MediaCodec.OnFrameRenderedListener { _, presentationTimeUs, nanoTime ->
                listener.onFrameRendered(this, presentationTimeUs, nanoTime)
            },
            handler,
        )
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    /**
     * Offset and flags are fixed at 0; the framework CryptoInfo is taken from the wrapper.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoInfo: CryptoInfo, presentationTimeUs: Long) {
        val frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, frameworkCryptoInfo, presentationTimeUs, 0)
    }

    /**
     * Below API 21 this indexes the array captured in the constructor, so an index outside it
     * throws.
     */
    override fun getInputBuffer(index: Int): ByteBuffer? {
        if (Util.SDK_INT >= 21) {
            return (primary as MediaCodec).getInputBuffer(index)
        }
        return (secondary as Array<ByteBuffer>)[index]
    }

    /**
     * Below API 21 this reads tertiary, which dequeueOutputBufferIndex refreshes when the buffers
     * change.
     */
    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (Util.SDK_INT >= 21) {
            return (primary as MediaCodec).getOutputBuffer(index)
        }
        return (tertiary as Array<ByteBuffer>)[index]
    }

    override fun getOutputFormat(): MediaFormat {
        return (primary as MediaCodec).outputFormat
    }

    /**
     * Returns null for a null or empty name or when isOverJellyBean is false. With createIfAbsent,
     * a plugin whose config name matches is created once through the factory and registered with
     * its config; in every case the result is the map entry for pluginName.
     */
    override fun getPlugin(createIfAbsent: Boolean, pluginName: String?): MonitorPlugin? {
        val empty = TextUtils.isEmpty(pluginName)
        var plugin: MonitorPlugin? = null
        if (empty || !AndroidVersion.isOverJellyBean()) {
            return null
        }
        val plugins = primary as ConcurrentHashMap<String, MonitorPlugin>
        if (createIfAbsent) {
            val config = PluginConfigs.configs.firstOrNull { it.pluginName == pluginName }
            if (config != null) {
                val name = config.pluginName
                if (!plugins.containsKey(name)) {
                    // A factory preset by setPluginFactory is used; otherwise a
                    // DefaultPluginFactory(23) is made on first need and kept for later calls.
                    if ((tertiary as wd?) == null) {
                        tertiary = DefaultPluginFactory(23)
                    }
                    val factory = tertiary as wd?
                    if (factory != null) {
                        plugin = factory.createPlugin(config)
                    }
                    if (plugin != null) {
                        plugins[name] = plugin
                        plugin.pluginConfig = config
                        Logger.instance.i("RMonitor_plugins", "register module $name success.")
                    }
                }
            }
        }
        // TextUtils.isEmpty is true for null, so pluginName is non-null by this point.
        val found = plugins[pluginName!!]
        if (createIfAbsent && found == null) {
            Logger.instance.i("RMonitor_plugins", "$pluginName is null.")
        }
        return found
    }

    /** Registers [animation] for [view] and applies [state] to it. */
    suspend fun register(view: View, animation: ViewAnimation, state: ViewState?, waitForLayout: Boolean) {
        // The entry is stored before any suspension, so an animate call made while this waits for
        // layout already finds the animation.
        val animations = tertiary as ConcurrentHashMap<Int, ViewAnimation>
        animations[view.id] = animation
        if (waitForLayout) {
            awaitLayout(view)
        }
        // With waitForLayout, applyState runs only after the posted callback has resumed this
        // coroutine.
        animation.applyState(view, state)
    }

    /** Animates [view] to [state]; without a registered animation only the callbacks run. */
    suspend fun animate(
        view: View,
        state: ViewState?,
        reverse: Boolean,
        waitForLayout: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        val animations = tertiary as ConcurrentHashMap<Int, ViewAnimation>
        val animation = animations[view.id]
        // A view without a registered animation still gets its start and then its end callback, so
        // callers waiting on onAnimationEnd are released.
        if (animation == null) {
            onAnimationStart?.run()
            onAnimationEnd?.run()
        } else {
            if (waitForLayout) {
                awaitLayout(view)
            }
            animation.animate(view, state, onAnimationStart, onAnimationEnd, reverse)
        }
    }

    /**
     * A plugin counts as started only when it is registered and present in the started list;
     * getPlugin(false) never creates one.
     */
    override fun isPluginStart(pluginName: String?): Boolean {
        val plugin = getPlugin(false, pluginName)
        return plugin != null && (secondary as ArrayList<*>).contains(plugin)
    }

    /**
     * Returns at once; the listener runs later in a coroutine launched in the scope from primary
     * on the main dispatcher.
     */
    fun onAdPhase(adPhase: AdPhase, state: ViewState?, listener: PhaseListener) {
        val dispatcher = (secondary as CoroutineDispatchers).mainDispatcher()
        (primary as AdCoroutineScope).launch(dispatcher) {
            listener.onAdPhase(adPhase, state)
        }
    }

    /** Applies [state] to [view] and then animates it. */
    suspend fun applyAndAnimate(
        view: View,
        state: ViewState?,
        waitForLayout: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        // Same lookup as animate, but the state is applied before a forward, non-reversed
        // animation starts.
        val animations = tertiary as ConcurrentHashMap<Int, ViewAnimation>
        val animation = animations[view.id]
        if (animation == null) {
            onAnimationStart?.run()
            onAnimationEnd?.run()
        } else {
            if (waitForLayout) {
                awaitLayout(view)
            }
            animation.applyState(view, state)
            animation.animate(view, state, onAnimationStart, onAnimationEnd, false)
        }
    }

    /**
     * Switches to the main dispatcher before posting; if the coroutine is cancelled, the posted
     * runnable still runs and its resume call has no effect.
     */
    private suspend fun awaitLayout(view: View) {
        withContext((secondary as CoroutineDispatchers).mainDispatcher()) {
            // Resumes once the view has been through a layout pass.
            suspendCancellableCoroutine<Unit> { continuation -> view.post { continuation.resume(Unit) } }
        }
    }

    /**
     * Each call replaces the input with a new DefaultExtractorInput over position and length; the
     * extractor is chosen on the first call only.
     */
    @Throws(ParserException::class)
    fun init(
        dataReader: DataReaderAlias,
        uri: Uri,
        responseHeaders: Map<String, List<String>?>,
        position: Long,
        length: Long,
        output: ProgressiveOutput,
    ) {
        val input = DefaultExtractorInput(dataReader, position, length)
        tertiary = input
        // Once an extractor is chosen, later calls only swap in the new input and return, so
        // Extractor.init(output) runs just once.
        if ((secondary as Extractor?) != null) {
            return
        }
        val factory = primary as DefaultExtractorsFactory
        val extractors = synchronized(factory) {
            val order = DefaultExtractorsFactory.DEFAULT_EXTRACTOR_ORDER
            val list = ArrayList<Extractor>(16)
            val contentTypes = responseHeaders["Content-Type"]
            // Only the first Content-Type value is used; a missing or empty header list gives no
            // MIME type.
            var mimeType: String? = if (contentTypes != null && !contentTypes.isEmpty()) {
                contentTypes[0]
            } else {
                null
            }
            val fileType: Int
            if (mimeType != null) {
                // Alias types are normalized before the lookup, so audio/x-wav becomes audio/wav
                // and then maps to file type 12.
                mimeType = when (mimeType) {
                    "audio/x-flac" -> "audio/flac"
                    "audio/x-wav" -> "audio/wav"
                    "audio/mp3" -> "audio/mpeg"
                    else -> mimeType
                }
                fileType = when (mimeType) {
                    "audio/eac3-joc", "audio/ac3", "audio/eac3" -> 0
                    "video/mp2p" -> 10
                    "video/mp2t" -> 11
                    "video/webm", "audio/x-matroska", "application/webm", "audio/webm", "video/x-matroska" -> 6
                    "audio/amr-wb", "audio/amr", "audio/3gpp" -> 3
                    "image/jpeg" -> 14
                    "application/mp4", "audio/mp4", "video/mp4" -> 8
                    "video/x-msvideo" -> 16
                    "text/vtt" -> 13
                    "video/x-flv" -> 5
                    "audio/ac4" -> 1
                    "audio/ogg" -> 9
                    "audio/wav" -> 12
                    "audio/flac" -> 4
                    "audio/midi" -> 15
                    "audio/mpeg" -> 7
                    else -> -1
                }
            } else {
                fileType = -1
            }
            // Header-derived extractors come first: a video/mp4 header adds type 8, then the URI's
            // type if it differs, then the rest of the default order.
            if (fileType != -1) {
                factory.addExtractors(fileType, list)
            }
            val uriFileType = MediaChecks.inferFileTypeFromUri(uri)
            if (uriFileType != -1 && uriFileType != fileType) {
                factory.addExtractors(uriFileType, list)
            }
            // Reads 16 entries of DEFAULT_EXTRACTOR_ORDER and skips the types added above, so no
            // type contributes extractors twice.
            for (i in 0 until 16) {
                val type = order[i]
                if (type != fileType && type != uriFileType) {
                    factory.addExtractors(type, list)
                }
            }
            list.toTypedArray()
        }
        // A single candidate is used without sniffing.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    // The first extractor whose sniff returns true is kept; an EOFException only
                    // rejects that candidate.
                    if (extractor.sniff(input)) {
                        secondary = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // Not enough data for this extractor; the next one is tried.
                } finally {
                    // checkState throws unless an extractor has been chosen or the read position
                    // is still at position; the peek position is reset so the next candidate
                    // sniffs the same bytes.
                    MediaChecks.checkState((secondary as Extractor?) != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            // With no match, the error lists every candidate's simple class name, such as "(A, B)"
            // for two candidates.
            if ((secondary as Extractor?) == null) {
                val names = StringBuilder()
                for (i in extractors.indices) {
                    names.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                val message = "None of the available extractors (" + names.toString() + ") could read the stream."
                throw ParserException(message, null, false, 1)
            }
        } else {
            secondary = extractors[0]
        }
        (secondary as Extractor).init(output)
    }

    /** Builds the request from the stored name and maps and subscribes it to the shared publisher. */
    fun load() {
        // A new request is built on each call from the name and the two maps.
        val request = Request(
            primary as String?,
            secondary as HashMap<Any, Any>?,
            tertiary as HashMap<Any, Any>?,
            null,
            null,
        )
        val publisher = Request.SHARED_PUBLISHER
        val previousPublisher = request.publisher
        val previousObserver = request.observer
        // A publisher and observer the request already carries are unsubscribed before the shared
        // publisher is attached.
        if (previousPublisher != null && previousObserver != null) {
            previousPublisher.unsubscribe(previousObserver)
        }
        request.observer = null
        request.publisher = publisher
        val observer = RequestObserver(request)
        request.observer = observer
        // If subscribe throws, the message, or "Unknown error" when it is null, reaches the
        // request's listener on its default dispatcher; without a listener the failure is dropped.
        try {
            publisher.subscribe(observer)
            return
        } catch (e: Throwable) {
            val message = e.message
            val error = LoadError(message ?: "Unknown error")
            val listener = request.listener
            if (listener != null) {
                val dispatcher = listener.dispatchers.defaultDispatcher()
                listener.scope.launch(dispatcher) {
                    listener.onError(error)
                }
            }
            return
        }
    }

    /**
     * The check, stop and removal run under the started list's lock, which start also takes before
     * adding a plugin.
     */
    fun stopPlugin(plugin: MonitorPlugin) {
        val started = secondary as ArrayList<MonitorPlugin>
        synchronized(started) {
            if (started.contains(plugin)) {
                plugin.stop()
                started.remove(plugin)
                Logger.instance.i("RMonitor_plugins", "stop ${plugin.pluginConfig?.pluginName}")
            }
        }
    }

    /**
     * Success needs no action; only onFail reports anything.
     */
    override fun onSuccess(result: Any?) {
    }

    /**
     * The buffer arrays are dropped before the codec is released.
     */
    override fun release() {
        secondary = null
        tertiary = null
        (primary as MediaCodec).release()
    }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        (primary as MediaCodec).releaseOutputBuffer(index, render)
    }

    override fun setOutputSurface(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    override fun setParameters(bundle: Bundle?) {
        (primary as MediaCodec).setParameters(bundle)
    }

    /**
     * A null factory is ignored and keeps any current one.
     */
    override fun setPluginFactory(factory: wd?) {
        if (factory != null) {
            tertiary = factory
        }
    }

    override fun setVideoScalingMode(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * Creates the plugin on demand, then starts it only if it is not yet in the started list; the
     * list is checked again under its lock so two concurrent calls start it once.
     */
    override fun start(pluginName: String?) {
        val plugin = getPlugin(true, pluginName)
        if (plugin == null) {
            Logger.instance.i("RMonitor_plugins", "start plugin fail for $pluginName is null.")
            return
        }
        if (!isPluginStart(pluginName)) {
            val started = secondary as ArrayList<MonitorPlugin>
            synchronized(started) {
                if (!started.contains(plugin)) {
                    plugin.start()
                    started.add(plugin)
                    Logger.instance.i("RMonitor_plugins", "start ${plugin.pluginConfig?.pluginName}")
                }
            }
            return
        }
        Logger.instance.d("RMonitor_plugins", "plugin not need to start for $pluginName has started before.")
    }

    /**
     * Only a registered, started plugin is stopped; the other cases only log, and only when
     * verbose logging is on.
     */
    override fun stop(pluginName: String?) {
        val plugin = getPlugin(false, pluginName)
        if (plugin == null) {
            if (Logger.verbose) {
                Logger.instance.v("RMonitor_plugins", "plugin not need to stop for $pluginName is null.")
                return
            }
        } else {
            if (isPluginStart(pluginName)) {
                stopPlugin(plugin)
                return
            }
            if (Logger.verbose) {
                Logger.instance.v("RMonitor_plugins", "plugin not need to stop for $pluginName has not started before.")
            }
        }
    }

    /**
     * Collects the non-null plugins first, then stops each; stopPlugin skips those not in the
     * started list.
     */
    override fun stopAll() {
        val plugins = primary as ConcurrentHashMap<String, MonitorPlugin?>
        val list = ArrayList<MonitorPlugin>()
        for (entry in plugins.entries) {
            val value = entry.value
            if (value != null) {
                list.add(value)
            }
        }
        for (plugin in list) {
            stopPlugin(plugin)
        }
    }

    /**
     * Any allocator failure is wrapped in a RuntimeException naming the type held in tertiary.
     */
    override fun construct(): Any? {
        try {
            return (primary as UnsafeAllocator).newInstance(secondary as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to invoke no-args constructor for " + (tertiary as Type?) +
                    ". Registering an InstanceCreator with Gson for this type may fix this problem.",
                e,
            )
        }
    }

    /**
     * For kind 15 prints name{a, b} from the holders after the head; an array value goes through
     * deepToString with its outer brackets trimmed, so an int array of 1 and 2 prints as [1, 2].
     */
    override fun toString(): String {
        when (kind) {
            15 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var holder = (secondary as ValueHolder).next as ValueHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueHolder?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Releases the buffer with a render timestamp instead of the Boolean render flag of the other
     * overload.
     */
    override fun releaseOutputBuffer(index: Int, renderTimeStampNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, renderTimeStampNs)
    }

    companion object {
        /** Runs [task] on the main dispatcher of [handler]. */
        @JvmStatic
        suspend fun runOnMain(handler: RendererEventHandler, task: RenderTask): Any? {
            // Reads the dispatchers from secondary, so handler must be built with the coroutine
            // scope and dispatchers.
            val dispatcher = (handler.secondary as CoroutineDispatchers).mainDispatcher()
            return withContext(dispatcher) { task.run() }
        }
    }
}

/**
 * Short name for the DataReader type taken by the extractor init.
 */
private typealias DataReaderAlias = upstream.DataReader
