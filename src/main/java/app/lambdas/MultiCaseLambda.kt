/*
 * Packs many unrelated one-argument callbacks into a single function class: the constructor stores
 * a captured object and a case number, and each call to invoke picks its body by that number.
 * Bodies read heap-dump records and index entries, filter heap objects, score creative detection
 * samples, handle ad clicks and show events, run dialog actions, and set error flags on caches and
 * init tasks. The captured object and the argument are cast to the types each case expects. The
 * captured value and case number are fixed at construction, so one instance always runs the same
 * body.
 */
package app.lambdas

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.adapters.HeapItem
import app.adapters.ObjectMatcher
import app.adapters.PatternResult
import app.adapters.PatternScope
import app.adapters.ThreadInfoSource
import app.adapters.ValueReference
import app.bytes.ByteArrays
import app.cache.JournalCache
import app.creative.CreativeAction
import app.creative.CreativeActionType
import app.creative.DetectionResult
import app.creative.DetectionSample
import app.creative.DetectorStopMode
import app.detector.BrokenCreativeDetector
import app.dialogs.CreativeActionDialog
import app.filter.HeapObjectFilter
import app.heapdump.ByteSliceReader
import app.heapdump.HeapHeader
import app.heapdump.RecordReader
import app.heapdump.WeakReferenceRecord
import app.index.IndexedEntry
import app.logging.ErrorReporter
import app.media.ByteBuffer2
import app.plugins.PluginUsage
import app.sorted.SortedBytesMap
import app.tracking.DebugLog
import app.util.ByteConstants
import app.web.Base64Util
import app.web.ClickInfo
import io.bidmachine.AdProcessCallback
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import io.bidmachine.TrackEventType
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

/** Single-argument function whose body is chosen by [caseId]; [captured] is the value that body works on. */
class MultiCaseLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Wraps a pattern function as case 3, which just applies it to the given scope.
     */
    constructor(function: (PatternScope) -> PatternResult) : this(function, 3)

    /**
     * Both the captured value and the argument are cast without checks, so a mismatched type for
     * the chosen case throws ClassCastException instead of returning null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any case number not listed here falls to the last branch, which looks up a file by name.
        return when (caseId) {
            4 -> {
                val threadInfoSource = p1 as ThreadInfoSource
                val className = threadInfoSource.className()
                // A null captured time leaves both durations null rather than failing.
                val watchUptimeMillis = captured as Long?
                val createsDurationMs =
                    watchUptimeMillis?.let {
                        val f = threadInfoSource.readField(className, "watchUptimeMillis")!!
                        // Creation duration is the captured uptime minus the object's recorded
                        // watch uptime, e.g. 5000 - 3200 = 1800.
                        it - f.value.asLong()!!
                    }
                val retainedDurationMs =
                    watchUptimeMillis?.let {
                        val f =
                            threadInfoSource.readField(
                                className,
                                "retainedUptimeMillis",
                            )!!
                        val retainedUptimeMillis = f.value.asLong()!!
                        // A recorded retained uptime of -1 is passed through as -1 instead of
                        // being subtracted, so 5000 with -1 stays -1, while 5000 with 3000 gives
                        // 2000.
                        if (retainedUptimeMillis != -1L) it - retainedUptimeMillis else -1L
                    }
                val key = threadInfoSource.readField(className, "key")!!.value.readString()!!
                val f =
                    threadInfoSource.readField(
                        className,
                        "description",
                    )
                // Records without a description field fall back to the name field, and if neither
                // yields a string the text becomes "Unknown (legacy)".
                val description =
                    if (f == null) {
                        threadInfoSource.readField(className, "name")
                    } else {
                        f
                    }
                val descriptionText = description?.value?.readString() ?: "Unknown (legacy)"
                // The referent is read from the declared field of java.lang.ref.Reference, not
                // from the object's own class.
                val componentWeakRef =
                    threadInfoSource.readField(
                        "java.lang.ref.Reference",
                        "referent",
                    )!!.value.holder

                WeakReferenceRecord(
                    componentWeakRef as ValueReference,
                    key,
                    descriptionText,
                    createsDurationMs,
                    retainedDurationMs,
                )
            }
            11 -> {
                val action = p1 as CreativeAction
                val dialog: Dialog = captured as CreativeActionDialog
                // Only OPEN and COPY do anything; other action types are ignored, and the case
                // always returns Unit.
                when (action.type) {
                    CreativeActionType.OPEN ->
                        try {
                            val context: Context = dialog.context
                            // Any failure opening the URL is reported instead of escaping to the
                            // caller.
                            Base64Util.openUrl(context, action.value)
                        } catch (e: Throwable) {
                            ErrorReporter.report(e)
                        }
                    CreativeActionType.COPY ->
                        try {
                            val context: Context = dialog.context
                            val manager =
                                try {
                                    // If the clipboard service cannot be obtained or is not a
                                    // ClipboardManager, the manager is null and nothing is copied.
                                    context.getSystemService("clipboard") as? ClipboardManager
                                } catch (e: Throwable) {
                                    null
                                }
                            manager?.setPrimaryClip(ClipData.newPlainText("", action.value))
                        } catch (e: Throwable) {
                            ErrorReporter.report(e)
                        }
                    else -> {}
                }
                Unit
            }
            // Returns true as soon as one matcher accepts the object, so an empty matcher list
            // gives false.
            2 -> {
                val heapObject = p1 as HeapItem
                val input = captured as HeapObjectFilter
                (input.matchers as Iterable<*>).any { item ->
                    val matcher = item as ObjectMatcher
                    when (matcher.kind) {
                        // Kind 0 treats the target as a predicate over the heap item; every other
                        // kind treats it as a set of object ids.
                        0 -> {
                            val predicate =
                                matcher.target as
                                    (HeapItem) -> Boolean
                            predicate.invoke(heapObject)
                        }
                        else -> {
                            val objectIds =
                                matcher.target as
                                    Set<*>
                            heapObject.objectId() in objectIds
                        }
                    }
                }
            }
            9 -> {
                (captured as ClickInfo).let {
                    p1 as AdProcessCallback
                    // Forwards the captured click details to the callback passed in.
                    p1.processClickVerified(it)
                }
            }
            7 -> {
                val reference = p1 as WeakReference<*>
                val view = captured as View
                // Returns false once the reference has been cleared, since the captured view is
                // never null.
                reference.get() == view
            }
            8 -> {
                val samples = p1 as List<DetectionSample>
                (captured as BrokenCreativeDetector).let { detector ->
                    if (detector.isActive()) {
                        // Matched weight over total weight gives a weighted average; weights 2
                        // (matched), 1 (unmatched) and 1 (matched) give 3 / 4 = 0.75.
                        val matchedWeight =
                            samples.fold(0.0) { acc, sample ->
                                val weight =
                                    sample.measurement.weight
                                if (sample.matched) acc + weight else acc
                            }
                        val totalWeight =
                            samples.fold(0.0) { acc, sample ->
                                acc + sample.measurement.weight
                            }
                        val visibilityAverage =
                            if (totalWeight == 0.0) 0.0 else matchedWeight / totalWeight
                        val hasVisibleFrame =
                            visibilityAverage >= detector.config.threshold
                        // When notifyOnlyOnMatch is set, only results whose average meets the
                        // threshold are reported; otherwise every batch yields a result scored 1.0
                        // or 0.0.
                        if (!detector.config.notifyOnlyOnMatch || hasVisibleFrame) {
                            val result =
                                DetectionResult(
                                    if (hasVisibleFrame) 1.0 else 0.0,
                                    detector.id,
                                    detector.name,
                                    System.currentTimeMillis() -
                                        detector.startTimeMillis,
                                    samples,
                                )
                            // Without notifyDuplicates, a result already in reportedResults is
                            // dropped; accepted results are recorded before notifying.
                            if (
                                detector.config
                                    .notifyDuplicates ||
                                result !in detector.reportedResults
                            ) {
                                detector.reportedResults.add(result)
                                // Activity is checked again, and the listener is skipped once the
                                // notifier's context has been released.
                                if (detector.isActive()) {
                                    DebugLog.debug("BrokenCreativeDetector", "Notify detector result: %s", result)
                                    val context = detector.notifier.context
                                    if (!(context.state.released as AtomicBoolean).get()) {
                                        context.listener?.onResult(result)
                                    }
                                }
                            }
                        }
                        // Since && binds tighter than ||, this stops for ValidCreative with a
                        // visible frame, BrokenCreative without one, or the Never mode; every
                        // other case sets shouldContinue so sampling goes on.
                        if (detector.config.stopMode == DetectorStopMode.ValidCreative &&
                            hasVisibleFrame ||
                            detector.config.stopMode == DetectorStopMode.BrokenCreative &&
                            !hasVisibleFrame ||
                            detector.config.stopMode == DetectorStopMode.Never
                        ) {
                            detector.stop()
                        } else {
                            detector.shouldContinue.set(true)
                        }
                    }
                }
                Unit
            }
            6 -> {
                val currentIndex = p1 as Int
                val sortedMap = captured as SortedBytesMap
                // Entries are fixed-size with the key first; for entrySize 12, keySize 8 and index
                // 3 the key starts at byte 36 and the value at byte 44.
                val endIndex = currentIndex * sortedMap.entrySize + sortedMap.keySize
                val startIndex = currentIndex * sortedMap.entrySize
                // The key is read as an 8-byte long or a 4-byte int widened to long, depending on
                // longIdentifiers.
                val id = sortedMap.longIdentifiers.let {
                    val data = sortedMap.sortedEntries as ByteArray
                    if (it)
                        ByteArrays.readLong(startIndex, data)
                    else
                        ByteArrays.readInt(startIndex, data).toLong()
                }
                // The value reader covers valueSize bytes right after the key and is told the same
                // identifier width.
                val valueReader = ByteSliceReader(
                    sortedMap.sortedEntries as ByteArray,
                    endIndex,
                    sortedMap.valueSize,
                    sortedMap.longIdentifiers,
                )

                IndexedEntry(id, valueReader)
            }
            12 -> {
                val exception = p1 as IOException
                val dataHandler = captured as JournalCache
                // Any IO failure just flags the journal; the exception itself is not inspected.
                dataHandler.hasJournalErrors = true
                Unit
            }
            10 -> {
                val response = p1 as AdResponse
                (captured as AdResponseAdProcessCallback).let { callback ->
                    if (callback.trackedEvents.add(TrackEventType.Show)) {
                        response.eventFinish(TrackEventType.Show, true)
                    }
                }
                Unit
            }
            1 -> {
                captured as SharedPreferences
                val entity = p1 as PluginUsage

                // The stored count is keyed by plugin id and defaults to 0 when no value has been
                // saved.
                entity.count = captured.getInt("count_plugin_${entity.id}", 0)
                Unit
            }
            0 -> {
                val exception = p1 as IOException
                ByteConstants.EMPTY
                (captured as PlatformInitTask).hasIoErrors = true
                Unit
            }
            3 -> {
                val scope = p1 as PatternScope
                (captured as (PatternScope) -> PatternResult)(
                    scope,
                )
            }
            5 -> {
                val buffer = p1 as RecordReader
                var hasReferenceField = false
                // Skips ahead in the record before reading a field count.
                buffer.skip()

                // The count is read as an unsigned 16-bit value, so a raw short of -1 yields 65535
                // iterations.
                for (i in 0 until (buffer.readShort().toInt() and 0xFFFF)) {
                    // Each field entry is an identifier of the header's identifierSize followed by
                    // a one-byte type, which this step jumps over.
                    buffer.position += (captured as HeapHeader).identifierSize
                    // The loop stops at the first field whose type byte is 2 and returns true; if
                    // none match, or the count is 0, it returns false.
                    hasReferenceField = (buffer.readByte().toInt() and 0xFF) == 2

                    if (hasReferenceField)
                        break
                }

                hasReferenceField
            }
            else -> {
                // Returns the name paired with the found file, or null when the buffer has no file
                // under that name.
                val fullName = p1 as String
                (captured as ByteBuffer2).findFile(
                    fullName,
                )?.let { file ->
                    Pair(fullName, file)
                }
            }
        }
    }
}
