/*
 * Packs a target and up to two arguments into a Runnable so the call can be handed to an executor
 * or handler and made later: the tag picks the call, and first, second and third are cast to that
 * call's parameter types only when run executes. Many tags forward straight to a static helper,
 * while others work inline, such as rebuilding a playback queue tracker (10 and 22), scheduling a
 * transport event (13) or loading and showing ads with failures reported (16, 17, 20, 21). The
 * fields are fixed at construction, and only the tag-13 constructor also sets the schedule
 * callback. Any tag outside 0 to 28 falls into the final media-source branch.
 */
package app.dispatch

import actionevents.ActionEvent
import actions.ActionView
import analytics.ScheduleCallback
import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import backends.DecoratingBackend
import base.LoadOutcome
import callbacks.ActionCallback
import checks.Checks
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.d0_2
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Bo
import com.inmobi.media.G3_2
import com.inmobi.media.Ha_2
import com.inmobi.media.Sj
import com.inmobi.media.Uo
import com.inmobi.media.Vj
import com.inmobi.media.cl
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.m1_2
import com.inmobi.media.nl
import com.inmobi.media.va_2
import com.inmobi.media.xa_2
import com.inmobi.media.xi
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import controls.ActionControl
import core.ActionRouter
import core.SurfaceSync
import errors.AdError
import expiry.ExpiryTask
import gam.GamLoadTask
import gam.GamShowTask
import gam.PendingLoads
import gam.ShowCallback
import gam.ShowCallbackImpl
import internalads.LoadListener
import internalads.LoadTask
import internalads.ShowListener
import internalads.ShowListenerImpl
import internalads.ShowTask
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.bidmachine.AdProcessCallback
import io.bidmachine.AdsFormat
import io.bidmachine.ExpirationHandler
import lists.FrozenList
import lists.ListBuilder
import loading.LoadCallback
import media.PeriodId
import org.json.JSONObject
import playback.CallbackHolder
import playback.PlaybackHost
import playback.PlaybackPeriod
import player.PlayerHost
import player.PlayerInternals
import playbackanalytics.PlaybackAnalyticsCollector
import reporting.CrashReporter
import results.LookupResult
import scheduling.DefaultScheduler
import source.LoadInfo
import source.SourcePeriodId
import store.EventStore
import timeline.Period
import tracking.QueueTracker
import transport.EventInternal
import transport.TransportContext
import work.WorkTask

/**
 * Runs one of several callbacks; [tag] selects the callback and [first], [second] and [third] are its arguments.
 */
class RunnableDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val tag: Int,
) : Runnable {

    // Only tag 13 has a schedule callback; it is told the outcome of scheduling.
    private var callback: ScheduleCallback? = null

    /**
     * Builds a tag-13 task: scheduler, transport context and event fill first, second and third,
     * and the callback is kept separately because run reports the scheduling result to it.
     */
    constructor(
        scheduler: DefaultScheduler,
        transportContext: TransportContext,
        callback: ScheduleCallback,
        event: EventInternal,
    ) : this(scheduler, transportContext, event, 13) {
        // Set after the primary constructor runs, so the callback stays null for tasks built any
        // other way.
        this.callback = callback
    }

    /**
     * Takes the context before the extra value but stores the extra value as second and the
     * context as third, so the branch chosen by the tag must read them in that order.
     */
    constructor(
        listener: ExpirationHandler.Listener,
        context: Context,
        extra: Any?,
        tag: Int,
    ) : this(listener, extra, context, tag)

    /**
     * In forwarding branches every cast is evaluated before the helper is called, so a mismatched
     * argument throws ClassCastException and the helper is never reached; tags outside 0 to 28,
     * including negative ones, run the else branch.
     */
    override fun run() {
        when (tag) {
            0 -> Bo.a(
                first as AdConfig.WebAssetCacheConfig,
                second as Bo,
                third as Context
            )
            1 -> G3_2.a(
                first as G3_2,
                second as ViewGroup,
                third as Uo
            )
            2 -> Ha_2.a(
                first as xi,
                second as Ha_2,
                third as String
            )
            3 -> Sj.a(
                first as Vj,
                second as ImageView,
                third as LoadOutcome
            )
            4 -> cl.a(
                first as m1_2,
                second as cl,
                third as InMobiAdRequestStatus
            )
            5 -> m1_2.a(
                first as m1_2,
                second as xi,
                third as String
            )
            6 -> m1_2.a(
                first as m1_2,
                second as Function0<*>,
                third as Function1<*, *>
            )
            7 -> nl.b(
                first as InMobiUnifiedIdInterface,
                second as JSONObject,
                third as Error
            )
            8 -> va_2.a(
                first as va_2,
                second as xi,
                third as Context
            )
            9 -> va_2.a(
                first as va_2,
                second as xa_2,
                third as Activity
            )
            // Replaces the tracker's queue with a frozen copy of the built period list; if the
            // list is non-empty its first entry becomes the playing period and third becomes the
            // reading period, while an empty list leaves both at their old values.
            10 -> {
                val host = first as PlayerHost
                val periods = (second as ListBuilder).build()
                val collector = host.analyticsCollector
                val player = collector.player
                val tracker = collector.queueTracker
                tracker.queue = FrozenList.copyOf(periods)
                if (!periods.isEmpty()) {
                    tracker.playing = periods.get(0) as PeriodId
                    tracker.reading = third as PeriodId
                }
                // Computes the current period only when none is set, from the player, the new
                // queue, the playing id and the stored period; an existing current period is kept
                // even though the queue changed.
                if (tracker.current == null) {
                    tracker.current = QueueTracker.locateCurrent(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playing as PeriodId?,
                        tracker.period as Period?
                    )
                }
                // Runs last so the update sees the queue, playing, reading and current values set
                // above, against the player's current timeline.
                tracker.onQueueUpdated(player.currentTimeline())
            }

            11 -> {
                val sync = first as SurfaceSync
                val rootSurfaceControl = (second as SurfaceView).rootSurfaceControl
                // Nothing happens when the view has no root surface control; the sync group is
                // then neither created nor stored.
                if (rootSurfaceControl != null) {
                    val group = androidx.media3.datasource.g.n()
                    sync.syncGroup = group
                    // The add result goes to checkState, so a rejected add stops the branch before
                    // the third runnable runs and before the final call.
                    Checks.checkState(group.add(rootSurfaceControl, IndexedRunnable(13)))
                    (third as BoundRunnable).run()
                    androidx.media3.exoplayer.mediacodec.f.x(rootSurfaceControl, androidx.media3.ui.a.e())
                }
            }
            12 -> io.appmetrica.analytics.idsync.impl.n.a(
                first as io.appmetrica.analytics.idsync.impl.D_2,
                second as io.appmetrica.analytics.idsync.impl.n,
                third as RequestConfig
            )
            13 -> {
                // These casts sit outside the try, so a wrong argument type still throws from run
                // instead of reaching the callback.
                val transportContext = second as TransportContext
                val backendName = transportContext.backendName
                val event = third as EventInternal
                val scheduler = first as DefaultScheduler
                val logger = DefaultScheduler.LOGGER
                // Any exception from the lookup, the decoration or the guarded run is logged and
                // passed to the callback, so none of them escapes run.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered backend logs a warning and fails the callback, and the event
                    // is not scheduled.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        // The exception is handed to the callback, not thrown.
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The decorated event, not the original one, goes into the work task,
                        // which runs through the scheduler's guard; the callback receives null
                        // only after runGuarded returns normally.
                        val decorated = (backend as DecoratingBackend).decorate(event)
                        (scheduler.guard as EventStore).runGuarded(WorkTask(scheduler, transportContext, decorated, 1))
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }
            14 -> com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c(
                first as com.mbridge.msdk.config.dynamic.binddata.wrapper.d,
                second as String,
                third
            )
            15 -> {
                val pending = first as PendingLoads
                val task = second as ExpiryTask
                val format = third as AdsFormat
                // Runs the expiry task first, then removes its key from this format's map while
                // holding the pending lock; a format with no map is skipped by the safe call.
                task.run()
                val key = task.key as String?
                synchronized(pending.lock) {
                    (pending.byFormat.get(format) as MutableMap<Any?, Any?>?)?.remove(key)
                }
            }
            16 -> {
                val task = first as GamLoadTask
                val context = third as Context
                val callback = second as LoadCallback
                try {
                    // Sets state 2 before loading; any Throwable from load is reported and the
                    // callback is told the load failed, so the error does not leave run.
                    task.state = 2
                    task.load(context, callback)
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                    AdError.create("Exception loading InternalGAM object", e)
                    callback.onLoadFailed()
                }
            }
            17 -> {
                val task = first as GamShowTask
                val activity = second as Activity
                val callback = third as ShowCallback
                try {
                    // Sets state 4 before showing; on failure the error reaches the process
                    // callback through the show callback's holder, and those casts throw if the
                    // callback is another implementation.
                    task.state = 4
                    task.show(activity, callback)
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                    val error = AdError.create("Exception showing InternalGAM object", e)
                    (((callback as ShowCallbackImpl).holder as CallbackHolder).callback as AdProcessCallback).processShowFail(error)
                }
            }
            18 -> {
                val view = first as ActionView
                val event = second as ActionEvent
                // The router is optional; when it is null the event is dropped without calling
                // anything.
                view.router?.onAction(view, event, third as ActionCallback)
            }
            19 -> {
                val control = first as ActionControl
                val event = second as ActionEvent
                // The listener is optional; when it is null the event is dropped.
                control.listener?.onAction(control, event, third as ActionCallback)
            }
            20 -> {
                val task = first as LoadTask
                val context = third as Context
                val listener = second as LoadListener
                try {
                    // Same pattern as tag 16, but the listener is given both the task and the
                    // built error.
                    task.state = 2
                    task.load(context, listener)
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                    listener.onLoadFailed(task, AdError.create("Exception loading InternalAd object", e))
                }
            }
            21 -> {
                val task = first as ShowTask
                val activity = second as Activity
                val listener = third as ShowListener
                try {
                    // Same pattern as tag 17, reaching the process callback through the show
                    // listener's holder.
                    task.state = 4
                    task.show(activity, listener)
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                    val error = AdError.create("Exception showing InternalAd object", e)
                    (((listener as ShowListenerImpl).holder as CallbackHolder).callback as AdProcessCallback).processShowFail(error)
                }
            }
            22 -> {
                // Same queue rebuild as tag 10, for source period ids, using findCurrent and
                // onQueueChanged.
                val host = first as PlaybackHost
                val periods = (second as ListBuilder).build()
                val collector = host.analyticsCollector
                val player = collector.player
                val tracker = collector.queueTracker
                tracker.queue = FrozenList.copyOf(periods)
                if (!periods.isEmpty()) {
                    tracker.playing = periods.get(0) as SourcePeriodId
                    tracker.reading = third as SourcePeriodId
                }
                if (tracker.current == null) {
                    tracker.current = QueueTracker.findCurrent(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playing as SourcePeriodId?,
                        tracker.period as PlaybackPeriod?
                    )
                }
                tracker.onQueueChanged(player.currentTimeline())
            }
            23 -> {
                // Reaches the analytics collector through the router's host and reports a load,
                // reading the pair's first as a window index and its second as a period id; all
                // three values may be null.
                val collector = ((first as ActionRouter).host as PlayerInternals).collector as PlaybackAnalyticsCollector
                val pair = second as Pair<*, *>
                collector.reportLoad(
                    pair.first as Int?,
                    pair.second as SourcePeriodId?,
                    third as LoadInfo?
                )
            }
            // Passes second and third to the consumer in that order; either may be null.
            24 -> (first as BiConsumer<String?, LookupResult?>).accept(second as String?, third as LookupResult?)
            25 -> Util.a(
                first as d0_2,
                second as Runnable,
                third
            )
            26 -> Util.c(
                first as ListenableFuture<*>,
                second as d0_2,
                third as com.google.common.util.concurrent.B_2
            )
            27 -> AudioRendererEventListener.EventDispatcher.h(
                first as AudioRendererEventListener.EventDispatcher,
                second as Format,
                third as DecoderReuseEvaluation
            )
            28 -> DrmSessionEventListener.EventDispatcher.e(
                first as DrmSessionEventListener.EventDispatcher,
                second as DrmSessionEventListener,
                third as Exception
            )
            else -> MediaSourceEventListener.EventDispatcher.e(
                first as MediaSourceEventListener.EventDispatcher,
                second as MediaSourceEventListener,
                third as MediaLoadData
            )
        }
    }
}
