/*
 * A single adapter class that implements many unrelated callback interfaces: subtitle parsing, ad
 * load and show listeners, image caching, animation state, heap-dump sizing and media track
 * labels. Each instance holds one `target` and one `kind`, both fixed by the constructor. Every
 * callback casts `target` to the type it needs, so an instance can serve only the callbacks that
 * match how it was built; any other call fails with a ClassCastException. Only `onAdLoaded`
 * branches on `kind`. The companion parses SVG path numbers and computes animation states for ad
 * transitions.
 */
package app.ads2

import adconfig.AdError
import adconfig.AdEvent
import adconfig.AdParams
import adconfig.Direction
import adconfig.EventType
import adconfig.Transition
import adloading.AdLoadListener
import adloading.AdRequest
import adstore.AdLoadTask
import adstore.AdStore
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import animation.AnimationState
import animation.AnimationStateProvider
import animation.TransitionMappings
import audiorenderer.AudioEventTask
import audiorenderer.AudioRenderer
import banner.AdLoadFailedTask
import banner.AdLoadedTask
import banner.BannerAdView
import coil.memory.MemoryCache.Key
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.I0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j
import com.smaato.sdk.ng.NextGen
import completion.CompletionListener
import controller.AdController
import cue.Cue
import cue.CueBuilder
import app.tracking.DebugLog
import drmconfig.DrmConfig
import enumsupport.EnumOrdinals
import events.EventListener
import heap.BooleanArrayRecord
import heap.ByteArrayRecord
import heap.CharArrayRecord
import heap.DoubleArrayRecord
import heap.FloatArrayRecord
import heap.HeapClass
import heap.HeapInstance
import heap.HeapObjectArray
import heap.HeapPrimitiveArray
import heap.HprofHeader
import heap.IntArrayRecord
import heap.LongArrayRecord
import heap.ObjectArrayRecord
import heap.PrimitiveArrayRecord
import heap.PrimitiveType
import heap.RandomAccessReader
import heap.ReadFunctions
import heap.ReferenceHolder
import heap.ShortArrayRecord
import heapgraph.HprofHeapGraph
import heapindex.PrimitiveWrappers
import imageload.ImageLoadCallback
import interstitial.InterstitialAdHolder
import io.bidmachine.media3.common.b_2
import io.bidmachine.w0
import io.bidmachine.y0
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import loader.Loadable
import loader.Loader
import loader.LoaderCallback
import loaderror.LoadErrorAction
import loading.LoadTask
import logging.Logger
import mediautil.Assertions
import mediautil.Consumer
import mediautil.ParsableByteArray
import mediautil.Util
import mediaview.VideoAsset
import mediaview.VideoLoadListener
import memorycache.CacheValue
import memorycache.StrongMemoryCache
import memorycache.WeakMemoryCache
import messages.MessageListener
import mime.MimeTypes
import nativead.NativeAdController
import nativemedia.NativeVideoData
import nativeview.NativeMediaView
import pools.Pool
import readiness.ReadyState
import renderer.RendererSupport
import rewarded.RewardListenerBridge
import rewarded.RewardedAdHolder
import sdklog.SdkLog
import store.LinkedStore
import subtitle.CuesWithTiming
import subtitle.OutputOptions
import subtitle.Subtitle
import subtitle.SubtitleParser
import subtitles.SubtitleDecoding
import support.LruCache
import support.Options
import threading.MainThread
import tracking.TrackingListener

/**
 * Each interface method reads the single `target` field; no method changes `target` or `kind`
 * after construction.
 */
class MediaAdAdapter : StrongMemoryCache,
    AdLoadListener,
    SubtitleParser,
    OnUserEarnedRewardListener,
    ImageLoadCallback,
    TrackingListener,
    VideoLoadListener,
    MessageListener,
    CompletionListener,
    LoaderCallback,
    EventListener,
    com.google.android.material.button.a,
    AdShowListener,
    j,
    AnimationStateProvider
{
    // Chosen by the constructor. It is read only by `onAdLoaded`, where 2 and 5 select the
    // ad-store branches and any other value treats `target` as a CountDownLatch.
    @JvmField val kind: Int
    // The object every callback casts and delegates to; its required type depends on which
    // callback is used.
    @JvmField val target: Any?

    constructor(adView: BannerAdView) {
        // The banner view is held weakly, so the banner callbacks become no-ops once the view is
        // collected.
        this.kind = 15
        this.target = WeakReference(adView)
    }
    // Generic form, used when the caller supplies both values; for example `parseSvgPathData`
    // builds its result with the float list and kind 27.
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    constructor(kind: Int) {
        this.kind = kind
        // Kind 3 yields the byte buffer that `parse` needs, and kind 22 yields a bare object. Any
        // kind not listed here, such as 0, gets a HashSet, which `items` expects.
        this.target = when(kind) {
            3 -> ParsableByteArray()
            16 -> w0(16)
            22 -> Any()
            9 -> Pool(28)
            8 -> LinkedStore(5, 1.0f, false)
            else -> HashSet<Any>()
        }
    }
    // `joinNonEmpty` and the track label builders require this form, because they cast `target` to
    // Resources.
    constructor(resources: Resources) {
        this.kind = 7
        this.target = resources
    }
    // Required by `a`, which forwards to this handler.
    constructor(externalLinkHandler: I0_2) {
        this.kind = 26
        this.target = externalLinkHandler
    }
    // Required by `targetState` and `initialState`, which read `transitions` from these params.
    constructor(params: AdParams) {
        this.kind = 28
        this.target = params
    }

    companion object {
        @Volatile @JvmField var instance: MediaAdAdapter? = null

        // Reads the numbers that follow a path command, stopping at the next command letter.
        @JvmStatic
        fun parseSvgPathData(d: String): MediaAdAdapter {
            val length = d.length
            var c: Char
            var indexOfCurrentNumber = 0
            var skipNext = false
            val values = ArrayList<Float>()
            // Index 0 is never examined, so the first character always belongs to the first
            // number. For example, "10,20 L5" gives ',' at index 2, "10" is added, and parsing
            // resumes at index 3.
            for(i in 1 until length) {
                // A blank right after a separator is never examined. For example, ", " counts as
                // a single separator, and the leading space left in the next number is trimmed by
                // the float parse. Any other character, such as a command letter, is examined.
                if (skipNext) {
                    skipNext = false
                    continue
                }
                c = d.get(i)
                when(c) {
                    ' ',
                    '\n',
                    ',',
                    '\t' -> {
                        // The text from the current start up to this separator is parsed as one
                        // number. A malformed number here throws NumberFormatException out of the
                        // method, unlike the trailing remainder below.
                        val substring = d.substring(indexOfCurrentNumber, i)
                        if (substring.trim { it <= ' ' }.isNotEmpty()) {
                            values.add(substring.toFloat())
                            if (c == '-') {
                                indexOfCurrentNumber = i
                            } else {
                                indexOfCurrentNumber = i + 1
                                skipNext = i + 1 < length && d[i + 1] <= ' '
                            }
                        } else {
                            // With an empty span, the start moves forward by one. In "1,,2" the
                            // second comma moves the start from 2 to 3, so "2" is parsed cleanly.
                            indexOfCurrentNumber++
                        }
                    }
                    'A',
                    'C',
                    'H',
                    'L',
                    'M',
                    'Q',
                    'S',
                    'T',
                    'V',
                    'Z',
                    'a',
                    'c',
                    'h',
                    'l',
                    'm',
                    'q',
                    's',
                    't',
                    'v',
                    'z',
                    ')' -> {
                        // A command letter or ')' ends the number list. Any pending number is
                        // added, and the rest of the string is ignored.
                        val substring2 = d.substring(indexOfCurrentNumber, i)
                        if (substring2.trim { it <= ' ' }.isNotEmpty()) {
                            values.add(substring2.toFloat())
                        }
                        return MediaAdAdapter(values, 27)
                    }
                }
            }
            // Reached only when no command letter follows. An empty input returns an empty list,
            // and a one-character input is parsed whole.
            val remainder = d.substring(indexOfCurrentNumber)
            if (remainder.isNotEmpty()) {
                try {
                    values.add(remainder.toFloat())
                } catch (e: NumberFormatException) {
                    // A malformed trailing number is reported and dropped, and the values gathered
                    // so far are still returned.
                    NextGen.reportException(e)
                }
            }
            return MediaAdAdapter(values, 27)
        }

        @JvmStatic
        fun computeTransition(
            view: View,
            animationType: Int,
            direction: Direction?
        ) : AnimationState {
            // An animation type of 0 (no transition configured) maps to -1, which matches neither
            // case, so the view's current state is returned.
            val caseIndex = when (animationType) {
                0 -> -1
                else -> TransitionMappings.animationTypeCases[EnumOrdinals.ordinalOf(animationType)]
            }
            when (caseIndex) {
                // Alpha goes to 0 while the current translation is kept.
                1 -> return AnimationState(
                    0.0f,
                    view.translationX,
                    view.translationY
                )
                2 -> {
                    // Without a direction, the slide case keeps the view's current state.
                    if (direction == null) {
                        return AnimationState(view)
                    }
                    val alpha: Float = view.alpha
                    // Measured sizes are used, so they are meaningful only after the view has been
                    // measured.
                    val width = view.measuredWidth.toFloat()
                    val height = view.measuredHeight.toFloat()
                    var offsetX = view.translationX
                    var offsetY = view.translationY
                    when (direction) {
                        // The offset is a full view size. For example, a width of 300 with Left
                        // gives offsetX -300 while offsetY keeps the current translationY.
                        Direction.Left -> offsetX = -width
                        Direction.Right -> offsetX = width
                        else -> {}
                    }
                    when (direction) {
                        Direction.Top -> offsetY = -height
                        Direction.Bottom -> offsetY = height
                        else -> {}
                    }
                    return AnimationState(alpha, offsetX, offsetY)
                }
            }
            return AnimationState(view)
        }

        @JvmStatic
        fun buildDrmSessionManager(configuration: DrmConfig): com.google.android.exoplayer2.drm.a {
            Options(1)
            HashMap<Any, Any>()
            throw NullPointerException()
        }
    }

    override fun parse(data: ByteArray, offset: Int, length: Int, outputOptions: OutputOptions?, output: Consumer<CuesWithTiming>) {
        // Requires the kind-3 constructor, which supplies this buffer. The buffer is reused across
        // calls, so calls must not overlap.
        val parsableData = target as ParsableByteArray
        // The limit is set to offset + length before the position is set to offset, so reads stay
        // within the given slice.
        parsableData.reset(data, offset + length)
        parsableData.setPosition(offset)
        val cues = ArrayList<Cue>()
        while (parsableData.bytesLeft() > 0) {
            Assertions.checkArgument(
                parsableData.bytesLeft() >= 8,
                "Incomplete Mp4Webvtt Top Level box header found."
            )
            // Each top-level box starts with a 4-byte size (which counts the 8 header bytes) and a
            // 4-byte type.
            val boxSize = parsableData.readInt()
            // "vttc" box: one cue
            if (parsableData.readInt() == 1987343459) {
                // The cue box's child boxes share the same 8-byte header layout. `remaining`
                // tracks the bytes still left in this box.
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                while (remaining > 0) {
                    Assertions.checkArgument(
                        remaining >= 8,
                        "Incomplete vtt cue box header found."
                    )
                    val payloadBoxSize = parsableData.readInt()
                    val payloadType = parsableData.readInt()
                    remaining -= 8
                    val payloadLength = payloadBoxSize - 8
                    // The payload is decoded as UTF-8 straight from the backing array at the
                    // current position and then skipped. A child size below 8 gives a negative
                    // length, which the String constructor rejects.
                    val payload = String(parsableData.data, parsableData.position, payloadLength, StandardCharsets.UTF_8)
                    parsableData.skipBytes(payloadLength)
                    remaining -= payloadLength
                    // "sttg" holds the cue settings, "payl" the cue text
                    if (payloadType == 1_937_011_815) {
                        // A later settings box replaces the builder from an earlier one, and the
                        // same holds for text.
                        val infoBuilder = CueInfoBuilder()
                        WebvttCueParser.parseCueSettingsList(payload, infoBuilder)
                        cueBuilder = infoBuilder.toCueBuilder()
                    } else if(payloadType == 1_885_436_268) {
                        text = WebvttCueParser.parseCueText(null, payload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue box without a text child still produces a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: Cue
                if (cueBuilder != null) {
                    cueBuilder.text = text
                    cue = cueBuilder.build()
                } else {
                    // Without a settings box, the cue uses the default builder's settings.
                    val infoBuilder = CueInfoBuilder()
                    infoBuilder.text = text
                    cue = infoBuilder.toCueBuilder().build()
                }
                cues.add(cue)
            } else {
                // Top-level boxes of any other type are skipped whole.
                parsableData.skipBytes(boxSize - 8)
            }
        }
        // All cues from one call are emitted together as a single batch, with the same time value
        // used for both timing fields.
        output.accept(CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun onVideoLoadFailed(video: VideoAsset?) {
        SdkLog.debug("MediaView video is not loaded")
        val mediaView = target as NativeMediaView
        // State 1 is set and loading is cleared, so the view stops waiting for the video.
        mediaView.setState(1)
        mediaView.isLoading = false
    }

    override fun onLoadCanceled(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    override fun get(key: Key?): CacheValue? {
        // Nothing is ever held strongly; every lookup misses, and `set` passes entries to the weak
        // cache.
        return null
    }

    override fun set(key: Key, bitmap: Bitmap, extras: Map<String, *>) {
        // The entry size is computed from the bitmap before handing it to the weak cache, which
        // requires the kind in `target` to be a WeakMemoryCache.
        val size = y0.S(bitmap)
        val weakCache = target as WeakMemoryCache
        weakCache.set(key, bitmap, extras, size)
    }

    override fun getCueReplacementBehavior(): Int {
        return 2
    }

    override fun onLoadCompleted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val task = target as LoadTask
        val ready: Boolean
        // The flag is read under the same lock that guards its writes, and the value is then used
        // outside the lock.
        synchronized(ReadyState.lock) {
            ready = ReadyState.ready
        }
        // If the shared state is not ready, the task is failed with an IOException wrapping a
        // ConcurrentModificationException, and `complete` is never called.
        if (!ready) {
            task.callback.onError(IOException(ConcurrentModificationException()))
            return
        }
        task.complete()
    }

    override fun toSubtitle(offset: Int, length: Int, data: ByteArray): Subtitle {
        // Only the requested slice is copied, so the decoder receives an array that starts at
        // index 0.
        return SubtitleDecoding.decode(this, data.copyOfRange(offset, offset + length), length)
    }

    override fun reset() {
    }

    fun supportsFormat(format: b_2): Int {
        val mimeType = format.n
        // A missing or non-image MIME type gets 0 in every field.
        if (mimeType == null || !MimeTypes.isImage(mimeType)) {
            return RendererSupport.create(0, 0, 0, 0)
        }
        val sdkInt = Util.SDK_INT
        // AVIF needs SDK 34 and HEIC/HEIF need SDK 26. On an older SDK, such as AVIF on 33, the
        // call falls through to the same result as an unrecognized image type.
        if (mimeType == "image/avif") {
            if (sdkInt >= 34) {
                return RendererSupport.create(4, 0, 0, 0)
            }
        } else if (mimeType == "image/heic" || mimeType == "image/heif") {
            if (sdkInt >= 26) {
                return RendererSupport.create(4, 0, 0, 0)
            }
        } else if (mimeType == "image/jpeg" || mimeType == "image/webp" || mimeType == "image/bmp" || mimeType == "image/png") {
            return RendererSupport.create(4, 0, 0, 0)
        }
        return RendererSupport.create(1, 0, 0, 0)
    }

    override fun onLoadError(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException?, errorCount: Int): LoadErrorAction {
        val task = target as LoadTask
        task.callback.onError(error)
        // Every load error is reported to the task's callback once and is never retried, whatever
        // the error count.
        return Loader.DONT_RETRY
    }

    override fun onLoadStarted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
    }

    fun onAudioSinkError(error: Exception?) {
        Logger.error("Audio sink error", error)

        val eventDispatcher = (target as AudioRenderer).eventDispatcher
        // With no handler, the error is only logged and no event is dispatched.
        val handler = eventDispatcher.handler
        if (handler != null) {
            handler.post(AudioEventTask(eventDispatcher, error, 6))
        }
    }

    override fun targetState(view: View, eventType: EventType): AnimationState {
        when(eventType) {
            // The play event always ends fully opaque at zero offset.
            EventType.Play -> return AnimationState(1.0f, 0f, 0f)
            else -> {
                val transition = (target as AdParams).transitions[eventType] as Transition?
                val animationType = if (transition != null) { transition.type } else { 0 }
                // Non-play events use the reverse of the configured direction, as
                // `Direction.reversed()` gives it, with Left used when none is set. A missing
                // transition passes type 0, so the current view state is kept.
                val direction = if (transition != null) { (transition.direction ?: Direction.Left).reversed() } else { null }
                return computeTransition(view, animationType, direction)
            }
        }
    }

    override fun initialState(view: View, eventType: EventType): AnimationState {
        when(eventType) {
            EventType.Play -> {
                // Only the play event gets an entering start state, offset in the configured
                // direction (Left by default). All other events start from the view's current
                // state.
                val transition = (target as AdParams).transitions[eventType] as Transition?
                val animationType = if (transition != null) { transition.type } else { 0 }
                val direction = if (transition != null) { transition.direction ?: Direction.Left } else { null }
                return computeTransition(view, animationType, direction)
            }
            else -> return AnimationState(view)
        }
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        // Each listener callback forwards to the optional interstitial listener and does nothing
        // when it is null.
        val listener = (target as InterstitialAdShowListener?)
        listener?.onAdHidden(molocoAd)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        val listener = (target as InterstitialAdShowListener?)
        listener?.onAdClicked(molocoAd)
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        val listener = (target as InterstitialAdShowListener?)
        listener?.onAdShowFailed(molocoAdError)
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        val listener = (target as InterstitialAdShowListener?)
        listener?.onAdShowSuccess(molocoAd)
    }

    override fun b(s: String) {
    }

    override fun c(s: String) {
    }

    override fun d(i: Int) {
    }

    fun computeByteSize(objectId: Long): Int {
        val graph = target as HprofHeapGraph
        // The size is computed recursively, with no caching, from the heap graph supplied by
        // `target`.
        val heapObject = graph.findObjectById(objectId)
        var nestedId: Long? = null
        if (heapObject is HeapInstance) {
            if (heapObject.instanceClassName() == "java.lang.String") {
                // A string also counts the array that holds its characters.
                val valueField = heapObject.readField("java.lang.String", "value")
                if (valueField != null) {
                    val holder = valueField.value.holder
                    if (holder is ReferenceHolder) {
                        val valueId = holder.value
                        // An id of 0 is a null reference and adds nothing.
                        if (valueId != 0L) {
                            nestedId = valueId
                        }
                    }
                }
                // A String's size is its class's instance size plus the size of its value array.
                return heapObject.instanceClass().record.instanceSize + (if (nestedId != null) computeByteSize(nestedId) else 0)
            }
            return heapObject.instanceClass().record.instanceSize
        }
        if (heapObject is HeapObjectArray) {
            val indexedObject = heapObject.indexedObject
            val arrayGraph = heapObject.graph
            // Arrays whose class name is in `PrimitiveWrappers.classNames` also count their
            // elements.
            if (PrimitiveWrappers.classNames.contains(arrayGraph.classNameOf(indexedObject.arrayClassId))) {
                val elementIds = heapObject.readRecord().elementIds
                // The shallow part is one identifier per slot, null slots included.
                val shallowSize = elementIds.size * (graph.header as HprofHeader).identifierByteSize
                for (elementId in elementIds) {
                    if (elementId != 0L) {
                        nestedId = elementId
                        break
                    }
                }
                if (nestedId != null) {
                    val elementSize = computeByteSize(nestedId)
                    var nonNullCount = 0
                    for (elementId in elementIds) {
                        if (elementId != 0L) {
                            nonNullCount++
                        }
                    }
                    // Only the first non-null element is measured, and its size is multiplied by
                    // the non-null count. For example, 10 slots with 4-byte ids and 3 non-null
                    // 16-byte elements give 16*3 + 40 = 88.
                    return elementSize * nonNullCount + shallowSize
                }
                return shallowSize
            }
            // Other object arrays count only their slots. A cached record supplies the element
            // count directly; otherwise the count is read from the dump.
            val cachedRecord = (arrayGraph.objectCache as LruCache).get(heapObject.objectId) as ObjectArrayRecord?
            val identifierByteSize = (arrayGraph.header as HprofHeader).identifierByteSize
            if (cachedRecord != null) {
                return cachedRecord.elementIds.size * identifierByteSize
            }
            val position = indexedObject.position + identifierByteSize
            // The read skips the object id and the following 4-byte field, then reads the 4-byte
            // element count at that position.
            return ((arrayGraph.reader as RandomAccessReader).readAt(position + 4, 4L, ReadFunctions.objectArrayLength) as Number).toInt() * identifierByteSize
        }
        if (heapObject is HeapPrimitiveArray) {
            val arrayGraph = heapObject.graph
            val indexedObject = heapObject.indexedObject
            val cachedRecord = (arrayGraph.objectCache as LruCache).get(heapObject.objectId) as PrimitiveArrayRecord?
            if (cachedRecord != null) {
                // Each cached primitive array is sized by element count times its type width; for
                // example, 10 chars give 20 bytes.
                return when (cachedRecord) {
                    is BooleanArrayRecord -> cachedRecord.array.size
                    is CharArrayRecord -> cachedRecord.array.size * 2
                    is FloatArrayRecord -> cachedRecord.array.size * 4
                    is DoubleArrayRecord -> cachedRecord.array.size * 8
                    is ByteArrayRecord -> cachedRecord.array.size
                    is ShortArrayRecord -> cachedRecord.array.size * 2
                    is IntArrayRecord -> cachedRecord.array.size * 4
                    is LongArrayRecord -> cachedRecord.array.size * 8
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val identifierByteSize = (arrayGraph.header as HprofHeader).identifierByteSize.toLong()
            val position = indexedObject.position + identifierByteSize
            // Without a cached record, the element count read from the file is multiplied by the
            // byte size of the primitive type the index records.
            return ((arrayGraph.reader as RandomAccessReader).readAt(position + 4, 4L, ReadFunctions.primitiveArrayLength) as Number).toInt() *
                PrimitiveType.values()[indexedObject.primitiveTypeOrdinal].byteSize
        }
        if (heapObject !is HeapClass) {
            throw NoWhenBranchMatchedException()
        }
        // Any object that is not an instance or an array must be a class, sized by its record.
        return heapObject.recordSize()
    }

    fun signalDone() {
        val done = target as CountDownLatch
        // Every call releases one count of the latch held in `target`.
        done.countDown()
    }

    override fun onComplete() {
        val controller = target as NativeAdController
        controller.events.emit(AdEvent.OnComplete)
    }

    override fun onError(error: AdError?){
    }

    fun items(): Set<Any?> {
        // The lock covers only creating the view. The returned set is backed by the original, so
        // later changes show through it.
        synchronized(target as HashSet<*>) {
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    override fun onVideoLoaded(video: VideoAsset?, videoUri: Uri?) {
        SdkLog.debug("MediaView video is loaded")
        val mediaView = target as NativeMediaView
        // The URI is recorded only when the view has native video data. `onVideoReady` runs either
        // way.
        mediaView.getNativeMediaData()?.let {
            (it as NativeVideoData).videoUri = videoUri
        }
        mediaView.onVideoReady()
    }

    override fun a(url: String) {
        (target as I0_2).a(url)
    }

    override fun onAdLoaded() {
        // Kinds 2 and 5 store the loaded ad in the shared map, keyed by the request key. Any other
        // kind only counts down the latch.
        when(kind) {
            2 -> {
                val task = target as AdLoadTask
                ((task.store as AdStore).ads as ConcurrentHashMap<Any, Any>).put((task.request as AdRequest).key, task.ad as InterstitialAdHolder)
            }
            5 -> {
                val task = target as AdLoadTask
                ((task.store as AdStore).ads as ConcurrentHashMap<Any, Any>).put((task.request as AdRequest).key, task.ad as RewardedAdHolder)
            }
            else
                -> (target as CountDownLatch).countDown()
        }
    }

    override fun onSuccess(result: Any?) {
        // The result must be a Bitmap, and it replaces whatever the controller's image view shows.
        val resultBitmap = result as Bitmap
        (((target as NativeAdController).imageView) as ImageView).setImageBitmap(resultBitmap)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem?) {
        val eventListener = (target as RewardListenerBridge)
        // The reward item is not passed on; the bridged listener is only told that a reward was
        // earned.
        eventListener.listener.onUserEarnedReward()
    }

    fun notifyAdLoaded(adController: AdController) {
        (target as WeakReference<BannerAdView>).get()?.apply {
            // Logging and posting to the main thread happen only when `loadState.finish` accepts
            // the result. A collected view skips everything.
            if (loadState.finish(true)) {
                DebugLog.log(logTag, "notifyAdLoaded", *arrayOf<Any?>())
                MainThread.post(AdLoadedTask(this, 1))
            }
        }
    }

    fun notifyAdFailToLoad(adController: AdController, error: AdError?) {
        (target as WeakReference<BannerAdView>).get()?.apply {
            // The failure path is the same, with `finish(false)`; the error is both logged and
            // passed to the posted task.
            if (loadState.finish(false)) {
                DebugLog.log(logTag, "notifyAdFailToLoad - %s", *arrayOf<Any?>(error))
                MainThread.post(AdLoadFailedTask(this, error, 1))
            }
        }
    }

    fun joinNonEmpty(vararg strings: String) : String {
        // Empty inputs are skipped. The first non-empty input becomes the result, and each later
        // one is merged through the list format string. For example, ("English", "", "Stereo")
        // gives `getString(exo_item_list, "English", "Stereo")`.
        var string = ""
        for (pendingString in strings) {
            if (pendingString.isNotEmpty()) {
                string = if (TextUtils.isEmpty(string)) {
                    pendingString
                } else {
                    (target as Resources).getString(
                        io.bidmachine.media3.ui.R.string.exo_item_list,
                        string,
                        pendingString
                    )
                }
            }
        }
        return string
    }

    fun buildRoleLabel(format: b_2) : String {
        // Each set role bit appends its label in a fixed order: alternate, supplementary,
        // commentary, closed captions.
        val selectionFlags = format.f_2 and 2
        val resources = target as Resources
        var roleFlagLabels = if(selectionFlags != 0) { resources.getString(io.bidmachine.media3.ui.R.string.exo_track_role_alternate) } else { "" }
        if((format.f_2 and 4) != 0) {
            roleFlagLabels = joinNonEmpty(roleFlagLabels, resources.getString(io.bidmachine.media3.ui.R.string.exo_track_role_supplementary))
        }
        if((format.f_2 and 8) != 0) {
            roleFlagLabels = joinNonEmpty(roleFlagLabels, resources.getString(io.bidmachine.media3.ui.R.string.exo_track_role_commentary))
        }
        // Any bit of the mask 1088 adds the closed-captions label.
        return if((format.f_2 and 1088) != 0) {
            joinNonEmpty(roleFlagLabels, resources.getString(io.bidmachine.media3.ui.R.string.exo_track_role_closed_captions))
        } else {
            roleFlagLabels
        }
    }

    fun buildLanguageLabel(format: b_2) : String {
        val language = format.d
        var localeLanguage: String
        // An empty language and "und" both give no language name.
        localeLanguage = if (!TextUtils.isEmpty(language) && "und" != language) {
            val forLanguageTag = Locale.forLanguageTag(language!!)
            // From SDK 24 the display-category default locale is used, both for the name and for
            // capitalizing it.
            val defaultLocale = if (Util.SDK_INT >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            val displayName = forLanguageTag.getDisplayName(defaultLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Only the first code point is upper-cased, so surrogate pairs stay intact. An
                    // index failure leaves the name unchanged.
                    val endIndex = displayName.offsetByCodePoints(0, 1)
                    val substring = displayName.substring(0, endIndex).uppercase(defaultLocale)
                    substring + displayName.substring(endIndex)
                } catch (unused: IndexOutOfBoundsException) {
                    displayName
                }
            } else {
                ""
            }
        } else {
            ""
        }
        var label = joinNonEmpty(
            localeLanguage,
            buildRoleLabel(format)
        )
        // When neither language nor role gives text, the fallback string from the format is used,
        // or "" if that is empty too.
        if (TextUtils.isEmpty(label)) {
            val formatLabel = format.b
            label = if (!TextUtils.isEmpty(formatLabel)) formatLabel else ""
        }
        return label
    }

    fun buildTrackName(format: b_2) : String {
        val t = MimeTypes.getTrackType(format.n)
        val channelCount = format.D
        val height = format.v
        val width = format.u
        val trackType: Int
        // The track type is taken from the MIME type first, then from `format.k`, then from the
        // presence of dimensions, then from audio fields. If none applies it stays -1, which falls
        // through to the language label.
        if (t != -1) {
            trackType = t
        } else if (MimeTypes.getVideoMimeType(format.k) != null) {
            trackType = 2
        } else if (MimeTypes.getAudioMimeType(format.k) != null) {
            trackType = 1
        } else if (width != -1 || height != -1) {
            trackType = 2
        } else if (channelCount != -1 || format.E != -1) {
            trackType = 1
        } else {
            trackType = -1
        }
        val resources = target as Resources
        val bitrate = format.j
        return if (trackType == 2) {
            joinNonEmpty(
                buildRoleLabel(format),
                if (width == -1 || height == -1) {
                    ""
                } else {
                    resources.getString(io.bidmachine.media3.ui.R.string.exo_track_resolution, width, height) as String
                },
                if (bitrate == -1) {
                    ""
                } else {
                    // The bitrate is shown in millions; for example, 2500000 is passed as 2.5.
                    resources.getString(io.bidmachine.media3.ui.R.string.exo_track_bitrate, bitrate.toFloat() / 1000000f) as String
                }
            )
        } else if (trackType == 1) {
            joinNonEmpty(
                buildLanguageLabel(format),
                if (channelCount == -1 || channelCount < 1) {
                    ""
                } else if (channelCount == 1) {
                    resources.getString(io.bidmachine.media3.ui.R.string.exo_track_mono)
                } else if (channelCount == 2) {
                    resources.getString(io.bidmachine.media3.ui.R.string.exo_track_stereo)
                } else if (channelCount != 6 && channelCount != 7) {
                    if (channelCount != 8) {
                        resources.getString(io.bidmachine.media3.ui.R.string.exo_track_surround)
                    } else {
                        resources.getString(io.bidmachine.media3.ui.R.string.exo_track_surround_7_point_1)
                    }
                } else {
                    resources.getString(io.bidmachine.media3.ui.R.string.exo_track_surround_5_point_1)
                },
                if (bitrate == -1) {
                    ""
                } else {
                    resources.getString(io.bidmachine.media3.ui.R.string.exo_track_bitrate, bitrate.toFloat() / 1000000f) as String
                }
            )
        } else {
            buildLanguageLabel(format)
        }.let {
            val language = format.d
            // An empty label falls back to the unknown-name string with the language when the
            // language is not blank, and otherwise to the plain unknown string.
            return if (it.isNotEmpty())
                it
            else if (language != null && language.trim { ch -> ch <= ' ' }.isNotEmpty())
                resources.getString(io.bidmachine.media3.ui.R.string.exo_track_unknown_name, language)
            else
                resources.getString(io.bidmachine.media3.ui.R.string.exo_track_unknown)
        }
    }
}
