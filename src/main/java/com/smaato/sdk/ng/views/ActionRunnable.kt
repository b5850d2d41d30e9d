/*
 * Runs one deferred action chosen by kind against a single target, casting target to the type that
 * kind expects, so a target of the wrong type fails with ClassCastException when run. Most kinds
 * forward to one call on the target. A few carry their own logic: a statistics upload that
 * reschedules itself, a one-time startup registration, side-sheet settling, and a countdown kept
 * under a lock.
 */
package com.smaato.sdk.ng.views

import logging.Logger2

import android.app.Application

import com.google.android.material.sidesheet.SideSheetBehavior
import com.smaato.sdk.ng.location.NextGenLocationManager
import com.smaato.sdk.ng.network.NGSDKHttpClient
import com.smaato.sdk.ng.network.PendingRequest
import com.smaato.sdk.ng.vpaid.VideoAd
import com.smaato.sdk.ng.vpaid.r_2
import com.smaato.sdk.ng.vpaid.u_2
import com.tencent.bugly.common.replay.RootViewsSpy
import com.tencent.bugly.proguard.fa_2
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.unity3d.services.core.properties.SdkProperties
import com.yandex.div.core.view2.errors.VariableMonitorView

import io.appmetrica.analytics.impl.A0_2
import io.appmetrica.analytics.impl.Ub_2
import io.appmetrica.analytics.impl.q2_2
import io.appmetrica.analytics.impl.v1_2

import db.DatabaseHolder
import playback.VideoControllerHolder
import app.report.ReportDispatcher
import sheet.SettleTracker
import sla.StatisticsEvent
import sla.StatisticsReporter
import sla.StatisticsStorage
import sla.StatisticsUploader
import startup.StartupRegistry
import tasks.CountdownTask

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import net.pubnative.lite.sdk.network.PNHttpClient
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.views.PNWebView

class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as NGSDKAPIContentInfoView).closeLayout()
            1 -> (target as NGSDKWebView).destroy()
            2 -> VideoAd.n(target as VideoAd)
            3 -> {
                // Calls resetProgress on the controller's a only when a is non-null, and calls
                // u_2.b with the controller either way.
                val controller = (target as r_2).j
                val viewController = controller.a
                viewController?.resetProgress()
                u_2.b(controller)
            }
            4 -> (target as r_2).j.a?.showEndcards()
            5 -> u_2.b((target as VideoControllerHolder).controller as u_2)
            6 -> RootViewsSpy.Companion.a(target as RootViewsSpy)
            7 -> fa_2.a(target as CountDownLatch)
            8 -> UnityAdsImplementation.b(target as InternalLoadListener)
            9 -> BiddingBaseManager.c(target as BiddingBaseManager)
            10 -> ShowOperationState.a(target as ShowOperationState)
            11 -> BannerView.a(target as BannerView)
            12 -> ScarBannerContainer.a(target as ScarBannerContainer)
            13 -> SdkProperties.e(target as InitializationListener)
            14 -> VariableMonitorView.a(target as VariableMonitorView)
            15 -> {
                val self = target as StatisticsReporter
                if (Logger2.verbose) {
                    Logger2.instance.v("RMonitor_sla_StatisticsReporter", "upload statistics data")
                }
                val map = self.eventMap
                // An empty map is only logged, and the reschedule at the end still happens.
                if (map.isEmpty()) {
                    Logger2.instance.d(
                        "RMonitor_sla_StatisticsReporter",
                        "statistics data is empty , wait next upload",
                    )
                } else {
                    // Collects the payload of each event held in the map.
                    val data = ArrayList<String>()
                    val fields = map.values as Iterable<StatisticsEvent>
                    for (field in fields) {
                        data.add(field.payload)
                    }
                    DatabaseHolder.getInstance()
                    // The map is cleared and the data uploaded only after save returns true, so
                    // events that were not saved stay in the map for the next run.
                    if (StatisticsStorage.save(data)) {
                        map.clear()
                        StatisticsUploader.upload(data)
                    }
                }
                // Always schedules uploadTask again, whether or not anything was saved: 600000 ms
                // is 600 s, which is ten minutes.
                ReportDispatcher.postDelayed(self.uploadTask, 600000L)
            }

            16 -> (target as A0_2).o()
            17 -> Ub_2.a(target as Ub_2)
            18 -> (target as io.appmetrica.analytics.impl.e).a()
            19 -> q2_2.a(target as q2_2)
            20 -> (target as v1_2).d()
            21 -> v1_2.a(*(target as Array<Any?>))
            22 -> {
                val app = target as Application
                // Initializes only when the registry has no entry for this application, so
                // repeated runs leave an existing entry alone.
                if (StartupRegistry.get(app) == null) {
                    StartupRegistry.initialize(app)
                }
            }
            23 -> (target as NextGenLocationManager).stopLocationUpdates()
            24 -> {
                val sideSheetCallback = target as SettleTracker
                sideSheetCallback.posted = false
                val sheetBehavior = sideSheetCallback.behavior as SideSheetBehavior<*>
                val dragHelper = sheetBehavior.i
                // A null drag helper is handled like one whose continueSettling call returned
                // false.
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    // Once settling stops, targetState is passed to a only while h equals 2; any
                    // other value of h leaves the sheet unchanged.
                    if (sheetBehavior.h == 2) {
                        sheetBehavior.a(sideSheetCallback.targetState)
                    }
                } else {
                    // While the drag helper still reports settling, continueSettlingToState is
                    // called with the same target state.
                    sideSheetCallback.continueSettlingToState(sideSheetCallback.targetState)
                }
            }

            25 -> {
                val self = target as CountdownTask
                val sync = self.lock
                // The check on done, the decrement and the test of the result all happen under
                // lock, so two concurrent runs cannot both read the same count.
                synchronized(sync) {
                    if (!self.done) {
                        // Example: pendingCount 1 becomes 0 and complete is called; 0 becomes -1
                        // and fail gets an IllegalStateException; 3 becomes 2 and nothing else
                        // happens.
                        self.pendingCount -= 1L
                        val remaining = self.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                self.fail(IllegalStateException())
                            } else {
                                self.complete()
                            }
                        }
                    }
                }
            }

            26 -> NGSDKHttpClient.b(target as PendingRequest)
            27 -> PNHttpClient.a(target as net.pubnative.lite.sdk.network.PendingRequest)
            // Any kind above 28 falls through to the else branch below and is destroyed as a
            // PNWebView.
            28 -> (target as PNAPIContentInfoView).closeLayout()
            else -> (target as PNWebView).destroy()
        }
    }
}
