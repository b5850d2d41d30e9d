/*
 * Runs one posted action chosen by the integer kind, casting target to whatever type that branch
 * expects. A kind paired with a target of another type fails with a ClassCastException, and any
 * kind outside 0 to 27 falls through to the fade-out branch. Most branches make one call and
 * return. Kind 1 loops until its runner has no work left, and kinds 20 and 19 chain two instances
 * of this class so that the second instance reaches the ad through the first one's target. The
 * only state is target and kind, and both are fixed at construction.
 */
package app.dispatch3

import adrequest.RequestErrors
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Debug
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ImageView
import androidx.customview.widget.ViewDragHelper
import app.tracking.ActivityTracker
import app.tracking.DebugSettings
import app.tracking.EventReporter
import app.tracking.ReportQueue
import bottomsheet.SettleTracker
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.smaato.sdk.ng.NextGenError
import com.smaato.sdk.ng.NextGenErrorCode
import com.smaato.sdk.ng.utils.Logger
import com.smaato.sdk.ng.utils.NGSDKBitmapDownloader
import com.smaato.sdk.ng.utils.NGSDKBitmapLruCache
import com.smaato.sdk.ng.viewability.NextGenViewabilityFriendlyObstruction
import com.smaato.sdk.ng.vpaid.PlayerInfo
import com.smaato.sdk.ng.vpaid.VideoAd
import com.tencent.bugly.proguard.k0_2
import com.tencent.bugly.proguard.q0
import com.tencent.rmonitor.base.thread.trace.QuickJavaThreadTrace
import com.tiktok.util.JSON
import common.AppResources
import common.Logger2
import common.RequestState
import common.RequestTask
import concurrent.QueuedTask
import concurrent.TaskQueue
import concurrent.TaskRunner
import config.BackoffInfo
import config.ConfigFetcher
import continuation.IndexedContinuation
import core.Handle
import deferred.DeferredCall
import errors.ErrorDetails
import fetch.ConfigClient
import igniteclient.IgniteServiceConnection
import ignitelog.IgniteLog
import ignitestats.ErrorReason
import ignitestats.ErrorReporter
import ignitestats.ErrorType
import imageload.ImageDisplayRequest
import io.bidmachine.A0_2
import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.B0
import io.bidmachine.TrackEventType
import io.bidmachine.i0_2
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import launch.ConfigChangeObserver
import launch.LaunchObserver
import launch.LaunchReason
import loader.LoaderCallback
import media.ReleasablePlayer
import metrics.EventData
import metrics.LaunchRecord
import metrics.SlaRegistry
import monitorlog.MonitorLog
import mraid.MraidController
import mraid.MraidListener
import mraid.MraidWebView
import mraid.ViewState
import org.json.JSONObject
import pending.PendingCall
import playback.MediaLoader
import playback.SampleQueue
import refresh.RefreshScheduler
import reporting.EventCenter
import service.ServiceHolder
import taskchain.IndexedTaskFunction
import tasklog.TaskLogger
import ui.FadeOutTask
import ui.ViewCleanup
import views.ViewUtils

/**
 * Runnable that performs one of several posted actions on [target], selected by [kind].
 */
class BidNotifyTask constructor(val target: Any, val kind: Int) :
    Runnable {
    /**
     * Fixes kind 10, so the task commits this editor when it runs on whatever thread it is posted
     * to.
     */
    constructor(edit: SharedPreferences.Editor) : this(edit, 10) {}

    /**
     * Fixes kind 24 and stores the B0 only through a WeakReference, so a pending task does not
     * keep it reachable; kind 24 does nothing if it has been collected by then.
     */
    constructor(ref: B0) : this(
        WeakReference<B0>(ref),
        24
    ) {
    }

    /**
     * Each branch reads target under its own cast. Branches that delegate (12, 14, 19) call
     * private helpers that repeat the cast themselves.
     */
    override fun run() {
        when (kind) {
            // Completes the deferred call with a null value.
            0 -> {
                run {
                    val task: DeferredCall = target as DeferredCall
                    task.complete(null)
                }
            }

            // Drains the runner on this thread, one queued task per loop pass, and exits only when
            // nextTask yields null.
            1 -> {
                while (true) {
                    val runner: TaskRunner = target as TaskRunner
                    // The next task is taken under the runner's monitor, so two draining threads
                    // cannot receive the same task; the task itself runs outside the lock.
                    val runnable: QueuedTask? = synchronized(runner) {
                        runner.nextTask()
                    }
                    if (runnable == null) {
                        return
                    }
                    val queue: TaskQueue = runnable.queue!!
                    val loggable: Boolean = TaskRunner.logger.isLoggable(Level.FINE)
                    // Stays at -1 when FINE logging is off, because the elapsed time is only
                    // computed inside the loggable checks.
                    var startNs = -1L
                    if (loggable) {
                        startNs = System.nanoTime()
                        TaskLogger.log(runnable, queue, "starting")
                    }
                    try {
                        TaskRunner.runTask(runner, runnable)
                    } catch (t: Throwable) {
                        // The finally block still writes the failure timing even though the
                        // throwable is rethrown. Nothing after the catch runs for that pass, so
                        // the "finished" message is never logged for a failed run.
                        try {
                            // Keep draining the queue on a fresh thread before rethrowing.
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw t
                        } finally {
                            if (loggable) {
                                TaskLogger.log(
                                    runnable,
                                    queue,
                                    "failed a run in " + TaskLogger.formatDuration(System.nanoTime() - startNs)
                                )
                            }
                        }
                    }
                    if (loggable) {
                        TaskLogger.log(
                            runnable,
                            queue,
                            "finished run in " + TaskLogger.formatDuration(System.nanoTime() - startNs)
                        )
                    }
                }
            }

            // Completes the pending call with null, the same as kind 0 but for a different target
            // type.
            2 -> {
                run2@ run {
                    val task: PendingCall = target as PendingCall
                    task.complete(null)
                    return
                }
            }

            // Kinds 3 and 4 report different reasons (LAUNCH and CONFIG_CHANGE) to two different
            // observer types.
            3 -> {
                val task: LaunchObserver = target as LaunchObserver
                task.onEvent(LaunchReason.LAUNCH)
                return
            }

            4 -> {
                run {
                    val task: ConfigChangeObserver = target as ConfigChangeObserver
                    task.onEvent(LaunchReason.CONFIG_CHANGE)
                    return
                }
            }

            // Hands the scheduler to the static refresh entry point rather than calling an
            // instance method.
            5 -> {
                run {
                    val task: RefreshScheduler = target as RefreshScheduler
                    RefreshScheduler.refresh(task)
                    return
                }
            }

            // The image view is held weakly, so it may already be gone. A missing view and a
            // missing drawable both end in the same log line.
            6 -> {
                run {
                    val task: ImageDisplayRequest = target as ImageDisplayRequest
                    val view: ImageView? = task.imageViewRef.get() as ImageView?
                    if (view != null) {
                        val drawable: BitmapDrawable? = task.drawable
                        if (drawable != null) {
                            view.setImageDrawable(drawable)
                            return
                        }
                    }
                    Logger2.log("Target ImageView or Bitmap is invalid")
                    return
                }
            }

            // Every sample queue is reset before the player is touched. Each queue's session is
            // released with that queue's own dispatcher and then both session fields are nulled,
            // so a later pass finds nothing to release twice.
            7 -> {
                run {
                    val task: MediaLoader = target as MediaLoader
                    var i = 0
                    var sampleQueues: Array<SampleQueue> = task!!.sampleQueues
                    val count = sampleQueues.size
                    while (i < count) {
                        var sampleQueue: SampleQueue = sampleQueues[i]
                        sampleQueue.reset(true)
                        val session: Handle? = sampleQueue.session
                        if (session != null) {
                            session.release(sampleQueue.dispatcher)
                            sampleQueue.session = null
                            sampleQueue.sessionData = null
                        }
                        i++
                    }
                    val player = task.playerHolder
                    // The player is released only if present, and d_3 is cleared afterwards; e_3
                    // is cleared in either case.
                    val mediaPlayer: ReleasablePlayer? = player.d_3 as ReleasablePlayer?
                    if (mediaPlayer != null) {
                        mediaPlayer.release()
                        player.d_3 = null
                    }
                    player.e_3 = null
                    return
                }
            }

            8 -> {
                run {
                    // Passes the trace's stored thread id, the value k0_2.a derives from the
                    // current thread, false, and the trace's b and c fields into nativePrepare.
                    val task: QuickJavaThreadTrace = target as QuickJavaThreadTrace
                    val threadId = task!!.e_3
                    task.nativePrepare(threadId, k0_2.a(Thread.currentThread()), false, task.b, task.c)
                    return
                }
            }

            9 -> {
                run {
                    val task: LoaderCallback = target as LoaderCallback
                    task.onLoaderReleased()
                    return
                }
            }

            // commit() writes the preferences synchronously on the running thread. Any exception
            // is logged and swallowed, so a failed write is not reported back to the caller.
            10 -> {
                try {
                    (target as SharedPreferences.Editor).commit()
                } catch (e: java.lang.Exception) {
                    MonitorLog.logger.error("RMonitor_common_AsyncSPEditor", e)
                }
                return
            }

            11 -> {
                // Clears the pending flag before checking the drag helper.
                val task: SettleTracker =
                    target as SettleTracker
                task.pending = false
                var bottomSheetDragHelper: ViewDragHelper? = (task!!.behavior as BottomSheetBehavior<*>).M
                // continueSettling(true) returns true while the settle animation still has
                // distance to cover. In that case settling continues toward the same targetState;
                // otherwise the behaviour's L field is compared against 2.
                if (bottomSheetDragHelper != null
                    && bottomSheetDragHelper.continueSettling(true)
                ) {
                    task.continueSettlingTo(task.targetState)
                } else {
                    val behavior: BottomSheetBehavior<*> = task.behavior as BottomSheetBehavior<*>
                    if (behavior.L == 2) {
                        behavior.l(task.targetState)
                    }
                }
                return
            }

            12 -> {
                run2@ run {
                    checkAndRefresh()
                    return
                }
            }

            // Starts the service held by the holder; the holder itself is not changed.
            13 -> {
                val task: ServiceHolder = target as ServiceHolder
                val eventService = task!!.service
                eventService.start()
                return
            }

            14 -> {
                run {
                    bindIgniteService()
                    return
                }
            }

            15 -> {
                run {
                    // Clicks the end-icon view and then calls jumpDrawablesToCurrentState, so its
                    // drawables show the new state at once instead of animating to it.
                    val task: TextInputLayout = target as TextInputLayout
                    val toggleView = task!!.d_3.h
                    toggleView.performClick()
                    toggleView.jumpDrawablesToCurrentState()
                    return
                }
            }

            16 -> {
                run {
                    val task: com.loopj.android.http.f =
                        target as com.loopj.android.http.f
                    task.f.set(true)
                    task.d.abort()
                    task.a()
                    return
                }
            }

            // Decodes the cached file at the encoded path of the URI that c returns, using the
            // options that d builds. The bitmap goes into the memory cache under that same URI
            // string before it is delivered.
            17 -> {
                run2@ run {
                    val task: NGSDKBitmapDownloader =
                        target as NGSDKBitmapDownloader
                    try {
                        val bitmap: Bitmap? = BitmapFactory.decodeFile(
                            Uri.parse(NGSDKBitmapDownloader.c(task)).encodedPath,
                            NGSDKBitmapDownloader.d(task, false)
                        )
                        NGSDKBitmapLruCache.addBitmapToMemoryCache(NGSDKBitmapDownloader.c(task), bitmap)
                        task.a(bitmap)
                    } catch (e: RuntimeException) {
                        task.a(
                            NextGenError(
                                NextGenErrorCode.INTERNAL_ERROR,
                                e
                            )
                        )
                    } catch (oom: OutOfMemoryError) {
                        task.a(
                            NextGenError(
                                NextGenErrorCode.RESOURCE_EXHAUSTION,
                                oom
                            )
                        )
                    } catch (e: Exception) {
                        task.a(
                            NextGenError(
                                NextGenErrorCode.INTERNAL_ERROR,
                                e
                            )
                        )
                    }
                    return
                }
            }

            // Renders the web ad view held by the wrapper's a field.
            18 -> {
                run2@ run {
                    val task: com.smaato.sdk.ng.views.g = target as com.smaato.sdk.ng.views.g
                    val nextGenWebAdView = task!!.a
                    nextGenWebAdView.renderAd()
                    return
                }
            }

            // Kind 19 is only created by kind 20, whose instance becomes this task's target.
            19 -> {
                run2@ run {
                    showBanner()
                    return
                }
            }

            20 -> {
                run2@ run {
                    // The banner is shown by a nested task that the ad schedules.
                    val showBannerRunnable: BidNotifyTask = BidNotifyTask(this, 19)
                    val bannerAd = target as VideoAd
                    bannerAd!!.a(showBannerRunnable)
                    return
                }
            }

            // notifyResult runs first in every case. The callback is invoked only when it exists
            // and the task was not canceled: onSuccess for the Success state, and onError for any
            // other state.
            21 -> {
                run2@ run {
                    val task: RequestTask = target as RequestTask
                    task!!.notifyResult()
                    if (task.callback != null && !task.isCanceled()) {
                        if (task.currentState === RequestState.Success) {
                            task.callback.onSuccess(task.requestResult)
                        } else {
                            task.callback.onError(task.errorResult)
                        }
                    }
                    return
                }
            }

            22 -> {
                run {
                    // Reporting depends on a sampling check for the launch event name; the debug
                    // log below records its result either way.
                    val canReport: Boolean =
                        q0.a.a().a("RMSLALaunchEvent")
                    if (canReport) {
                        val nowTime = System.currentTimeMillis()
                        val eventData = EventData("RMSLALaunchEvent")
                        eventData!!.launchTime = (target as LaunchRecord).startTime
                        // abs keeps the cost non-negative even if the recorded start time is later
                        // than the clock. For example, a start of 1000 and a now of 1090 give a
                        // cost of 90.
                        eventData.costTime = Math.abs(nowTime - eventData.launchTime).toInt()
                        eventData.status = 1
                        // With that cost of 90, which is 80 or more, errorFlag becomes 1. A cost
                        // of 50 also gives 1 if a debugger is attached, and 0 otherwise.
                        eventData.errorFlag = if ((Debug.isDebuggerConnected()
                                    || eventData.costTime >= 80
                                    || eventData.status == 0)
                        ) 1 else 0
                        val registry = SlaRegistry.current
                        ReportQueue.getInstance().enqueue(eventData)
                    }
                    MonitorLog.logger.debug("RMonitor_sla", "try to report sla hitSampling: $canReport")
                    return
                }
            }

            // Fetches a response for this request's parameters on the running thread.
            23 -> {
                run2@ run {
                    val response: AdResponse? = i0_2.a().e(
                        (target as AdRequest).adRequestParameters
                    )
                    // A null response is treated as an empty-response failure:
                    // processApiRequestFail is called with false, and the request is then
                    // canceled. Any non-null response goes to the success path.
                    if (response != null) {
                        (target as AdRequest).processApiRequestSuccess(response)
                    } else {
                        (target as AdRequest).processApiRequestFail(
                            RequestErrors.emptyResponse, false
                        )
                        (target as AdRequest).cancel()
                    }
                    return
                }
            }

            // Marks the start of the InitLoading event on b0's tracker, then hands the follow-up
            // work to AppResources.execute.
            24 -> {
                val b0: B0? =
                    (target as WeakReference<*>).get() as B0?
                if (b0 != null) {
                    b0!!.c.eventStart(TrackEventType.InitLoading, null)
                    AppResources.execute(A0_2(b0))
                }
                return
            }

            // Closing depends on the current MRAID view state. RESIZED puts the web view back
            // inline, EXPANDED tears down the expanded container, and any other state hides the ad
            // if canHide allows it.
            25 -> {
                run2@ run {
                    val task: MraidController = target as MraidController
                    val state: ViewState = task!!.adView.mraidViewState
                    if (state === ViewState.RESIZED) {
                        val placeHolder: MraidWebView = task.adView.webViewHolder.webView
                        // Any failure while removing children is swallowed, so the web view is
                        // still re-added and the state reset to DEFAULT.
                        try {
                            task.adView.removeAllViews()
                        } catch (ex: Exception) {
                        } catch (e: Throwable) {
                        }
                        ViewUtils.addView(
                            task.adView, placeHolder,
                            null
                        )
                        task.adView.setViewState(ViewState.DEFAULT)
                    } else if (state === ViewState.EXPANDED) {
                        // The expanded container is emptied and detached, then the reference is
                        // dropped even if it was already null.
                        val group: android.view.ViewGroup? = task!!.expandedContainer
                        if (group != null) {
                            group.removeAllViews()
                            ViewCleanup.removeFromParent(group)
                        }
                        task.expandedContainer = null
                        val activity: Activity? = task!!.findActivity()
                        // The saved orientation is restored at most once, because it is cleared
                        // after use. If no activity is found, the value stays saved.
                        if (activity != null
                            && task.originalOrientation != null
                        ) {
                            activity.requestedOrientation = task.originalOrientation!!
                            task.originalOrientation = null
                        }
                        task.adView.closeExpanded()
                    } else if (task.adView.canHide()) {
                        task.adView.setViewState(ViewState.HIDDEN)
                        val browserView: MraidListener? = task.listener
                        if (browserView != null) {
                            browserView!!.onClose(task)
                        }
                    }
                    return
                }
            }

            26 -> {
                run {
                    // Reports only when both debug flags are on. It sends the activity's referrer
                    // and its intent data, or an empty string when there is no intent or no data.
                    val task: ActivityTracker = target as ActivityTracker
                    if (DebugSettings.enabled) {
                        if (DebugSettings.launchReportEnabled) {
                            // A cleared activity reference or a null referrer makes the casts and
                            // !! throw; that throwable is caught here and the report is skipped.
                            try {
                                EventReporter.reportLaunch(
                                    (task!!.activityRef.get() as Activity).referrer!!
                                        .toString(),
                                    if ((task!!.activityRef.get() as Activity).intent != null && (task!!.activityRef.get() as Activity).intent.data != null) (task!!.activityRef.get() as Activity).intent.data.toString() else ""
                                )
                            } catch (e: Throwable) {
                                // Failures are ignored.
                            }
                        }
                    }
                    return
                }
            }

            // Only a non-empty original URL is reported. It is put into a meta object, which is
            // wrapped under "meta" and sent as a webview_request event.
            27 -> {
                try {
                    if (DebugSettings.webViewReportEnabled) {
                        val webView: WebView = target as WebView
                        val url: String? = webView.getOriginalUrl()
                        if (!TextUtils.isEmpty(url)) {
                            val reporterClient = EventReporter.client
                            val meta: JSONObject = JSON.build()
                            JSON.putObject(meta, "url", url)
                            val obj: JSONObject = JSON.build()
                            JSON.putObject(obj, "meta", meta)
                            EventCenter.getInstance().report("webview_request", obj)
                        }
                    }
                    return
                } catch (e: Throwable) {
                    // Failures are ignored.
                }
            }

            else -> {
                // Clears the scheduled flag first. The fade runs only when both view and content
                // are set.
                val r: FadeOutTask =
                    target as FadeOutTask
                r!!.scheduled = false
                val view = r.view
                if (view != null
                    && r.content != null
                ) {
                    // ViewPropertyAnimator starts on its own, so no start() call is needed. The
                    // view fades to alpha 0 over 400 ms with a hardware layer in place, and the
                    // task's listener receives the end of the animation.
                    view.animate().alpha(0.0f).setDuration(400L)
                        .setListener(r.animatorListener).withLayer()
                }
            }
        }
    }

    /**
     * Starts a config fetch unless one is not due or a backoff window is still open. Both the
     * fetch and the cache load are chained into later steps on the client's executor.
     */
    private fun checkAndRefresh() {
        val client: ConfigFetcher = target as ConfigFetcher
        // shouldFetch and setFetching(true) run as one step under the client's monitor, so the
        // decision and the flag change cannot interleave with another caller doing the same.
        val shouldRefresh: Boolean = synchronized(client) {
            val canFetch: Boolean = client.shouldFetch()
            if (canFetch) {
                client.setFetching(true)
            }
            canFetch
        }
        if (!shouldRefresh) {
            return
        }
        val backoff: BackoffInfo = client.metadata.getBackoffInfo()
        // While the current clock time is before the backoff end, the fetch is deferred through
        // retryLater and no task is started.
        if (Date(client.clock.currentTimeMillis()).before(backoff.backoffEndTime)) {
            client.retryLater()
            return
        }
        val configCacheClient: ConfigClient = client.fetchHandler as ConfigClient
        val fetchTask: Task<*> = configCacheClient.fetchTask()
        val cacheTask: Task<*> = configCacheClient.cacheTask()
        // whenAllComplete finishes once both tasks finish, whether each succeeds or fails. The
        // combining step therefore always runs and must inspect each task itself.
        val both = Tasks.whenAllComplete(fetchTask, cacheTask)
        val combineSuccessFetches = IndexedTaskFunction(client, fetchTask, cacheTask, 9)
        val task = both.continueWithTask(
            client.executor,
            combineSuccessFetches
        )
        // This last continuation waits on the combined task and receives that task together with
        // the client, again on the client's executor.
        Tasks.whenAllComplete(task).continueWith(
            client.executor,
            IndexedContinuation(18, client, task)
        )
    }

    /**
     * Holds the connection's lock for the whole bind attempt, so concurrent bind attempts through
     * the same connection run one at a time.
     */
    private fun bindIgniteService() {
        synchronized((target as IgniteServiceConnection).lock) {
            // The intent names the service class explicitly inside the connection's service
            // package. BIND_AUTO_CREATE creates the service if it is not already running.
            val serviceIntent: Intent = Intent()
            serviceIntent.setClassName(
                (target as IgniteServiceConnection).servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService"
            )
            val connection: IgniteServiceConnection = target as IgniteServiceConnection
            val context: Context? = connection.context
            // A null context skips binding silently, with no log and no report.
            if (context != null) {
                try {
                    context.bindService(
                        serviceIntent, connection, Context.BIND_AUTO_CREATE
                    )
                } catch (t: Throwable) {
                    val errorMessage: String =
                        "Failed to bind IgniteRemoteService"
                    IgniteLog.instance.logger?.e(errorMessage, t)
                    val message: String? = t.message
                    // Every bind failure is logged, but a failure whose message contains "Too many
                    // bind requests" is not passed to the error reporter.
                    if ((message == null
                                ) || !message.contains("Too many bind requests")
                    ) {
                        ErrorReporter.report(
                            ErrorType.ONE_DT_GENERAL_ERROR,
                            ErrorDetails.describe(t, ErrorReason.IGNITE_SERVICE_UNAVAILABLE)
                        )
                    }
                }
            }
        }
    }

    private fun showBanner() {
        // The target here is the task created in kind 20, which holds the ad.
        val ad: VideoAd = (target as BidNotifyTask).target as VideoAd
        // Status 202 from h() returns early, which also skips the VideoAd.s call at the end.
        // Otherwise the ad must be ready and VideoAd.r must be non-null before a(202) is called
        // and the view is built.
        val TAG: String = VideoAd.A()
        Logger.d(TAG, "Banner did start showing ad")
        if (ad.h() == 202) {
            Logger.d(TAG, "Banner already displays on screen")
            return
        } else if (ad.isReady() && VideoAd.r(ad) != null) {
            ad.a(202)
            ad.D()
            if (ad.e() != null) {
                // e() is checked again inside the lock before the ad session is set up.
                synchronized(this) {
                    if (ad.e() != null) {
                        if (ad.e()
                                .adParams != null
                        ) {
                            // The viewability session is started with the view from VideoAd.r and
                            // the verification scripts first. The video view is built next and
                            // each friendly obstruction is registered, and only then are
                            // fireLoaded and playAd called.
                            ad.k().initAdSession(
                                VideoAd.r(ad),
                                ad.e().adParams.verificationScriptResources
                            )
                            ad.e().buildVideoAdView(
                                VideoAd.r(ad)
                            )
                            for (obstruction: NextGenViewabilityFriendlyObstruction in ad.e()
                                .viewabilityFriendlyObstructions) {
                                ad.k().addFriendlyObstruction(
                                    obstruction.view,
                                    obstruction.purpose,
                                    obstruction.reason
                                )
                            }
                            ad.k().fireLoaded()
                            ad.e().playAd()
                            VideoAd.y(ad)
                        }
                    }
                }
            } else {
                // Without a controller the banner cannot be configured. The failure is logged, and
                // it is passed to f()'s onAdLoadFail only when f() is non-null.
                Logger.e(
                    TAG,
                    "getAdController() is null and can not set attributes to banner view "
                )
                if (ad.f() != null) {
                    val e: PlayerInfo =
                        PlayerInfo("getAdController() is null and can not set attributes to banner view ")
                    ad.f().onAdLoadFail(e)
                }
            }
        } else {
            Logger.e(TAG, "Banner is not ready")
        }
        // Runs after the ready path, the missing-controller path and the not-ready path alike.
        VideoAd.s(ad)
    }
}
