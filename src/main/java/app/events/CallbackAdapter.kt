/*
 * Wraps many unrelated callback interfaces in one object that holds a captured target and a kind
 * number. Most callback methods cast target to the one type they need and either pass it to a
 * static helper or do a short calculation with it. The interface method being called decides the
 * behaviour, except in get() and invoke(Any), where kind picks the branch. Both fields are fixed
 * at construction and no other state is kept; kind 14 of invoke changes the listener it is given.
 * The target must have the type that the called method casts to, or the cast throws
 * ClassCastException.
 */
package app.events

import app.metrics.PlaybackMetricsListener
import analytics.PlayerExceptionHandler

import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.WorkDatabase

import collect.FrozenCollection
import collect.FrozenList

import com.chartboost.sdk.impl.l
import com.chartboost.sdk.impl.pl
import com.chartboost.sdk.impl.y2_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.yandex.div.core.view2.divs.tabs.DivSimpleTab
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi

import decoder.DecoderStats

import format.TrackSet

import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.MetricRequirement
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.VisibilityMetric

import java.io.IOException
import java.util.ArrayList

import logging.MessageSupplier

import media.PlayerAdapter
import media.PlayerPositionHandler

import pipeline.ContinuationInput
import pipeline.ContinuationResult

import player.DeviceDetails
import player.MediaDetails
import player.PlayerComponentListener
import player.PlayerController
import player.PlayerListener

import screen.DisplayDiagnostics
import screen.FrameIntervalListener

import selection.SelectionParameters

import text.CueBatch

import tracks.TrackCandidate
import tracks.TrackInfoFactory
import tracks.TrackParameters

/**
 * Shared callback object; [kind] selects which of the wrapped callbacks an instance performs
 * and [target] holds the value it captured.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) : MessageSupplier, TrackInfoFactory,
    FrameIntervalListener,
    OnApplyWindowInsetsListener, SuccessContinuation<ContinuationInput, ContinuationResult>, pl.b_2,
    InputConnectionCompat.OnCommitContentListener, OnSuccessListener<Any?>, Consumer<CuesWithTiming>,
    ListenerSet.IterationFinishedEvent<Player.Listener>, ListenerSet.Event<Any>,
    BinarySearchSeeker.SeekTimestampConverter,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.ImageTrackInfo>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, SupportSQLiteOpenHelper.Factory,
    BaseDivTabbedCardUi.Input<DivSimpleTab> {
    /**
     * Always uses kind 15, so invoke copies the adapter's state into the listener. The handler,
     * position handler, exception and flag are discarded and only obj is kept as target.
     */
    constructor(handler: PlayerExceptionHandler, positionHandler: PlayerPositionHandler, obj: PlayerAdapter, e: IOException, b: Boolean) : this(obj, 15)
    /**
     * Keeps obj and kind as given and drops the handler.
     */
    constructor(handler: PlayerExceptionHandler, obj: Any, kind: Int) : this(obj, kind)

    override fun onSuccess(o: Any?) {
        // The value that succeeded is passed to the static helper together with the captured
        // target, which must be a SuccessTarget.
        y2_2.a(target as SuccessTarget, o)
    }

    override fun accept(t: CuesWithTiming) {
        SubtitleExtractor.a(target as SubtitleExtractor, t)
    }

    override fun updateFrameInterval(display: Display?) {
        val frameRateManager = target as FrameRateManager
        if (display != null) {
            // The refresh rate is in frames per second, so 1E9 divided by it gives nanoseconds per
            // frame. At 60 Hz this is 16,666,666.67, which toLong truncates to 16,666,666. The
            // offset is then 16,666,666 * 80 / 100 = 13,333,332, because multiplying before
            // dividing keeps integer precision.
            frameRateManager.vsyncDurationNs = (1E9 / display.refreshRate).toLong()
            // Offset is 80% of the vsync duration.
            frameRateManager.vsyncOffsetNs = frameRateManager.vsyncDurationNs * 80L / 100L
            return
        }
        DisplayDiagnostics.onDisplayUnavailable()
        // Without a display, both timings get the same fixed value after the diagnostic call, so
        // neither keeps figures computed for an earlier display.
        frameRateManager.vsyncDurationNs = -9223372036854775807L
        frameRateManager.vsyncOffsetNs = -9223372036854775807L
    }

    override fun a() {
        FullscreenAdActivity.a(target as l)
    }

    override fun then(task: ContinuationInput): Task<ContinuationResult> {
        // The incoming task is ignored. The result is an already completed Task holding the
        // captured target, so the chain continues with that fixed value.
        return Tasks.forResult(target as ContinuationResult)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val streamMetadata = target as FlacStreamMetadata
        // Binary search over a FLAC stream compares sample numbers, so each time in microseconds
        // is mapped through the stream metadata to a sample number.
        return streamMetadata.getSampleNumber(timeUs)
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        support: IntArray
    ): List<DefaultTrackSelector.ImageTrackInfo> {
        return DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, rendererIndex, group, support)
    }

    /**
     * Kind picks the message: 3 for a visibility scope, 4 for an overlap scope and 2 for a metric
     * requirement. Every other kind falls through to the lifecycle state message, so target must
     * match the kind. For example, kind 4 with a scope named X yields "Unsupported OverlapScope -
     * X".
     */
    override fun get(): Any {
        if (kind == 3) {
            val scope = target as VisibilityMetric.VisibilityScope
            return "Unsupported VisibilityScope - " + scope.name
        } else if (kind == 4) {
            val scope = target as OverlapMetric.OverlapScope
            return "Unsupported OverlapScope - " + scope.name
        } else if (kind == 2) {
            val requirement = target as MetricRequirement
            return "Unsupported Metric - " + requirement.metricCase.name + ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric"
        }
        val state = target as LifecycleMetric.LifecycleState
        return "Unsupported LifecycleState - " + state.name
    }

    override fun invoke(state: Any) {
        // Delivers one event to one listener: target carries the captured event data and state is
        // the listener being notified. Kinds 7 to 12 call PlayerListener callbacks, 13 to 15
        // update a PlaybackMetricsListener, and 21 and every unlisted kind go to the
        // SimpleBasePlayer helpers.
        when (kind) {
            7 -> { (state as PlayerListener).onMediaMetadataChanged(target as MediaDetails) }
            8 -> { (state as PlayerListener).onTrackSelectionParametersChanged(target as SelectionParameters) }
            9 -> { (state as PlayerListener).onCues(target as CueBatch) }
            // Reads the metadata from the player when the event runs instead of capturing it, so
            // the listener sees the value current at delivery.
            10 -> { (state as PlayerListener).onMediaMetadataChanged((target as PlayerComponentListener).player.mediaMetadata) }
            11 -> { (state as PlayerListener).onMetadata(target as Metadata) }
            12 -> { (state as PlayerListener).onDeviceInfoChanged(target as DeviceDetails) }
            13 -> { (state as PlaybackMetricsListener).player = (target as PlayerController) }
            14 -> {
                (state as PlaybackMetricsListener).apply {
                    // Adds to the totals instead of replacing them, so delivering the same
                    // DecoderStats twice counts it twice. For example, totals of 2 errors and 5
                    // dropped frames plus stats of 1 and 3 become 3 and 8.
                    errorCount += (target as DecoderStats).errorCount
                    droppedFrames += (target as DecoderStats).droppedFrames
                }
            }
            15 -> { (state as PlaybackMetricsListener).playerState = (target as PlayerAdapter).state }
            21 -> SimpleBasePlayer.d(target as Tracks, state as Player.Listener)
            else -> SimpleBasePlayer.F(target as MediaMetadata, state as Player.Listener)
        }
    }

    override fun invoke(p1: Player.Listener, flags: FlagSet) {
        // Runs after a round of listener events finishes, with the flags of the events raised in
        // that round. It forwards them along with the captured SimpleBasePlayer.
        SimpleBasePlayer.s(target as SimpleBasePlayer, p1, flags)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return FullscreenAdActivity.a(target as FullscreenAdActivity, view, insets)
    }

    override fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Target must be a Context; the configuration is passed on unchanged to build the open
        // helper.
        return WorkDatabase.Companion.a(target as Context, config)
    }

    override fun createAdaptiveTrackSelection(n: ExoTrackSelection.Definition): ExoTrackSelection {
        // Each definition becomes a track selection through the captured
        // RandomTrackSelection.Factory.
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, n)
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // The helper's boolean is returned as is; for this listener it reports whether the
        // committed content was handled.
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)
    }

    override fun getTabs(): List<DivSimpleTab> {
        return DivTabsBinder.a(target as ArrayList<DivSimpleTab>)
    }

    // Builds one candidate per track of the group.
    override fun create(
        rendererIndex: Int,
        group: TrackSet,
        supportedTrackTypes: IntArray
    ): FrozenCollection {
        val candidates = FrozenList.builder()
        // Indexes run from 0 until group.length, so supportedTrackTypes must hold at least that
        // many entries. An empty group yields an empty frozen list. Every candidate shares the
        // same rendererIndex, group and TrackParameters and differs only in its track index and
        // support value.
        for (trackIndex in 0 until group.length) {
            candidates.add(TrackCandidate(rendererIndex, group, trackIndex, target as TrackParameters, supportedTrackTypes[trackIndex]))
        }
        return candidates.build()
    }
}
