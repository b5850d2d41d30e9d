/*
 * A single Runnable type carries an integer selector, a target and an optional payload. When run,
 * it casts both to the types that selector expects and hands them to a callback in the Moloco,
 * Smaato, Bugly, Unity Ads, AppMetrica or IAP code. Callers such as UnityShowListener build
 * instances and post them to a Handler, so the work runs on that handler's thread. Every cast is
 * unchecked, so a target or payload that doesn't match its taskId throws ClassCastException when
 * run() executes rather than when the task is built.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.dispatch.InvokeAction
import com.android.billingclient.api.Purchase
import com.ironsource.y5_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.belvalix.iap.worker.IAPWorker
import com.belvalix.iap.worker.IAPWorkerV8
import com.smaato.sdk.banner.widget.BannerView
import com.smaato.sdk.ng.DeviceInfo
import com.smaato.sdk.ng.analytics.ReportingController
import com.smaato.sdk.ng.analytics.ReportingEvent
import com.smaato.sdk.ng.analytics.tracker.ReportingTracker
import com.smaato.sdk.ng.api.RequestManager
import com.smaato.sdk.ng.api.g
import com.smaato.sdk.ng.models.Ad
import com.smaato.sdk.ng.models.IntegrationType
import com.smaato.sdk.ng.utils.NGSDKBitmapDownloader
import com.smaato.sdk.ng.utils.NextGenAdvertisingId
import com.smaato.sdk.ng.vpaid.PlayerInfo
import com.smaato.sdk.ng.vpaid.VideoAd
import com.smaato.sdk.ng.vpaid.m
import com.tencent.bugly.common.replay.ScreenshotRecorder
import com.tencent.bugly.common.replay.ScreenshotRecorderCallback
import com.tencent.bugly.common.replay.viewhierarchy.ViewHierarchyNode
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import io.appmetrica.analytics.impl.Cd
import io.appmetrica.analytics.impl.Dg
import io.appmetrica.analytics.impl.Lg
import io.appmetrica.analytics.impl.N0_2
import io.appmetrica.analytics.impl.T9_2
import io.appmetrica.analytics.impl.bb_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import logging.Logger2
import receivers.ReceiverTask
import scheduling.PendingTaskRunner
import traversal.NodeAction

// Runs one of several deferred callbacks, selected by taskId.
class UnityCallbackTask(
    @JvmField val taskId: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * UNCHECKED_CAST covers the generic casts in cases 13 and 25 (Map<String, Any?> and
     * ArrayList<Any?>); their element types are never verified at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            // The payload String goes in the same argument slot where case 1 passes the error's
            // adUnitId, paired with a fixed not-loaded message.
            0 -> (target as MolocoUnityShowCallback).onAdShowFailed(payload as String, "Ad cannot be shown as it was not loaded")
            1 -> {
                // UnityShowListener.onAdShowFailed posts this case, and the error is split here
                // into its adUnitId and its toString() text.
                val error = payload as MolocoAdError
                (target as MolocoUnityShowCallback).onAdShowFailed(error.adUnitId, error.toString())
            }
            // The view is hidden first, then the optional action runs; a null payload only hides
            // the view.
            2 -> {
                (target as View).visibility = View.GONE
                (payload as InvokeAction?)?.invoke()
            }
            3 -> IAPWorker.i(target as IAPWorker, payload as Purchase)
            4 -> IAPWorkerV8.y(target as IAPWorkerV8, payload as String)
            5 -> {
                val receiverTask = target as ReceiverTask
                val context = payload as Context
                // Unregistering runs while holding the lock object from DeviceInfo.c, so it cannot
                // interleave with other code that synchronizes on that same object.
                synchronized(DeviceInfo.c(receiverTask.owner as DeviceInfo)) {
                    try {
                        // Android's unregisterReceiver throws IllegalArgumentException for a
                        // receiver that is not registered, so that case is swallowed here.
                        context.unregisterReceiver(DeviceInfo.e(receiverTask.owner as DeviceInfo))
                    } catch (ignored: IllegalArgumentException) {
                        // the receiver was not registered
                    } finally {
                        // Sits in finally, so DeviceInfo.g runs whether or not unregistering
                        // threw, and still inside the lock.
                        DeviceInfo.g(receiverTask.owner as DeviceInfo)
                    }
                }
            }
            6 -> {
                // If no listener is set, the failure Throwable is dropped without any report.
                val listener: RequestManager.RequestListener? = RequestManager.d((target as g).b)
                listener?.onRequestFail(payload as Throwable)
            }
            7 -> NGSDKBitmapDownloader.a(target as NGSDKBitmapDownloader, payload as Bitmap)
            8 -> NGSDKBitmapDownloader.b(target as NGSDKBitmapDownloader, payload as Exception)
            9 -> NextGenAdvertisingId.d(target as NextGenAdvertisingId, payload as NextGenAdvertisingId.Listener)
            10 -> com.smaato.sdk.ng.vpaid.d.m(target as VideoAd, payload as IntegrationType)
            11 -> (target as m).j(payload as PlayerInfo)
            12 -> {
                val recorder = target as ScreenshotRecorder
                val viewHierarchy = payload as ViewHierarchyNode
                val screenshot: Bitmap = recorder.screenshot
                // Blurs with radius 5.0f into a new bitmap; the rest of the case works on this
                // copy, not on the raw screenshot.
                val blurred = recorder.blurBitmap(screenshot, 5.0f)
                try {
                    // The view hierarchy is traversed over the blurred bitmap before it is copied
                    // into lastBlurScreenshot, so the saved copy includes whatever the traversal
                    // drew.
                    viewHierarchy.traverse(NodeAction(6, recorder, blurred))
                    Canvas(recorder.lastBlurScreenshot).drawBitmap(blurred, 0.0f, 0.0f, null)
                    val callback: ScreenshotRecorderCallback? = recorder.screenshotRecorderCallback
                    callback?.onScreenshotRecorded(blurred, true)
                    // Both flags change only after the traversal, the draw and the callback have
                    // all finished without throwing.
                    recorder.lastCaptureSuccessful.set(true)
                    recorder.contentChanged.set(false)
                } catch (e: Exception) {
                    Logger2.instance.error(recorder.TAG, "Failed to process blur screenshot", e)
                    // On success the blurred bitmap is handed to the callback and not recycled; on
                    // failure it is freed here, and the isRecycled check avoids recycling it
                    // twice.
                    if (!blurred.isRecycled) {
                        blurred.recycle()
                    }
                    recorder.lastCaptureSuccessful.set(false)
                }
            }
            13 -> InlineStoreActivity.b(target as Map<String, Any?>, payload as y5_2)
            14 -> UnityAdsImplementation.c(target as IUnityAdsLoadListener, payload as String)
            15 -> BiddingBaseManager.a(target as BiddingBaseManager, payload as BiddingSignals)
            16 -> BiddingBaseManager.b(target as BiddingBaseManager, payload as String)
            17 -> ShowOperationState.b(target as ShowOperationState, payload as String)
            18 -> ShowOperationState.d(target as ShowOperationState, payload as UnityAds.UnityAdsShowCompletionState)
            19 -> SdkProperties.c(target as InitializationListener, payload as String)
            20 -> SdkProperties.b(target as IUnityAdsInitializationListener, payload as String)
            21 -> {
                val runner = target as PendingTaskRunner
                // isRunning is cleared before the payload runs, so the flag is already false while
                // the payload executes and stays false even if it throws.
                runner.isRunning.set(false)
                (payload as Runnable?)?.run()
            }
            22 -> BannerView.o(target as BannerView, payload as Ad)
            23 -> ReportingController.a(target as ReportingController, payload as ReportingEvent)
            24 -> ReportingController.b(target as ReportingController, payload as ReportingTracker)
            25 -> Cd.a(target as Cd, payload as ArrayList<Any?>)
            26 -> N0_2.a(target as N0_2, payload as PluginErrorDetails)
            27 -> T9_2.a(target as T9_2, payload as Dg)
            // Any other taskId, including negatives and values above 28, takes this branch.
            28 -> T9_2.a(target as Dg, payload as Lg)
            else -> bb_2.a(target as Dg, payload as bb_2)
        }
    }
}
