/*
 * Wraps one stored object so that a no-argument function can later run a chosen call on it: the
 * tag picks the call and the payload is cast to the type that call needs. Most tags forward to a
 * static helper or read a chain of fields and return the result. Tag 19 reads a system property by
 * reflection to set a logging flag, tag 22 decides whether to grant a reward, and tags 28 and
 * above build state flows. Any tag above 28, or below 0, takes the final branch.
 */
package app.dispatch

import android.content.Context
import android.os.PowerManager
import android.text.TextUtils
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import collections.CollectionUtils
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.chartboost.sdk.impl.td
import com.inmobi.media.D2_2
import com.inmobi.media.Rd
import com.inmobi.media.Vc
import com.inmobi.media.Z2_2
import com.inmobi.media.d6_2
import com.inmobi.media.e2_2
import com.inmobi.media.ob
import com.inmobi.media.q3_2
import com.inmobi.media.sd
import com.inmobi.media.va_2
import com.inmobi.media.vn
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.createAdInfo
import app.adapters.EventAdapter
import flow.CombinedFlow
import flow.Flows
import flow.StartPolicies
import logging.DebugLogging
import tracking.QueueTracker

/**
 * Runs one of several no-argument callbacks; [tag] selects the callback and [payload] is its receiver.
 */
class ZeroArgDispatcher(
    @JvmField val payload: Any?,
    @JvmField val tag: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (tag) {
            0 -> com.inmobi.media.B0.b(payload as com.inmobi.media.B0)
            1 -> D2_2.a(payload as D2_2)
            2 -> com.inmobi.media.M0_2.a(payload as com.inmobi.media.M0_2)
            3 -> Rd.a(payload as Rd)
            4 -> Vc.a(payload as Vc)
            5 -> d6_2.a(payload as d6_2)
            6 -> e2_2.e(payload as e2_2)
            7 -> ob.a(payload as ob)
            8 -> q3_2.b(payload as Z2_2)
            9 -> sd.a(payload as sd)
            10 -> va_2.d(payload as va_2)

            11 -> vn.a(payload as vn)
            12 -> kotlin.jvm.internal.p_2.a(payload as Array<Any?>)
            13 -> ApsInterstitialActivity.a(payload as ApsInterstitialActivity)
            // Returns the payload itself.
            14 -> payload
            15 -> (payload as td).b()
            16 -> SnapshotStateObserver.b(payload as SnapshotStateObserver)
            17 -> SavedStateRegistryController.Companion.a(payload as SavedStateRegistryOwner)
            // The adapter's target must be a Context; the power service it returns is cast to
            // PowerManager.
            18 -> ((payload as EventAdapter).target as Context).getSystemService(Context.POWER_SERVICE) as PowerManager
            19 -> {
                val provider = payload as DebugLogging
                var empty: String? = null
                // An empty property counts as unset.
                try {
                    // Reads the property by reflection on the SystemProperties class; any failure
                    // leaves the value null, so the flag ends up off.
                    val property = Class.forName("android.os.SystemProperties")
                            .getMethod("get", String::class.java)
                            .invoke(null, "debug.moloco.internal_logging") as String
                    // An empty property becomes null; if the emptiness check throws, the raw value
                    // is kept.
                    empty = try {
                        if (!TextUtils.isEmpty(property)) property else null
                    } catch (e: Exception) {
                        property
                    }
                } catch (e: Exception) {
                }
                // toBoolean on a nullable String is true only for a case-insensitive "true", so
                // null, empty or any other text turns the flag off.
                provider.enabled = empty.toBoolean()
                Unit
            }
            20 -> (payload as com.moloco.sdk.internal.g).a.j()
            21 -> payload
                .let { extra -> extra as com.moloco.sdk.internal.ilrd.r_2 }
                .b
                ?.a_4
                ?: androidx.media3.exoplayer.audio.m.k("toString(...)")
            22 -> {
                val passedEvent = payload as com.moloco.sdk.internal.publisher.g

                // When flag f is set the reward is granted with ad info built from e; otherwise
                // only a log line is written and nothing is granted.
                if (passedEvent.f) {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - granting reward as skip button is now available (feature flag enabled)",
                    )
                    passedEvent.a(createAdInfo(passedEvent.e))
                } else {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - skip button shown but reward requires user click (feature flag disabled)",
                    )
                }
                Unit
            }
            23 -> (payload as com.moloco.sdk.internal.ortb.model.u_2).d.d
            // Yields null when field c is null; otherwise c is wrapped in a new object.
            24 -> payload.let { extra -> (extra as QueueTracker).queue as com.moloco.sdk.internal.ortb.model.u_2 }.c?.let { com.moloco.sdk.internal.publisher.C_2(it) }
            25 -> (payload as com.moloco.sdk.internal.publisher.nativead.model.m).let { model ->
                CollectionUtils.concat(CollectionUtils.concat(CollectionUtils.concat(model.a, model.b), model.c), model.d)
            }
            // True when the smallest screen width is at least 600 dp; a width of 599 gives false.
            26 -> (payload as com.moloco.sdk.internal.services.v_2).a.getResources().getConfiguration().smallestScreenWidthDp >= 600
            27 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l.c(payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l)
            28 ->
                (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q_2)
                    .let { config ->
                        Flows.stateIn(
                            CombinedFlow(config.i, config.g.h, com.moloco.sdk.internal.publisher.K_2(3, 3, null)),
                            config.f,
                            StartPolicies.DEFAULT,
                            false
                        )
                    }
            else -> (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x_2).let {
                // Same construction as tag 28, using this type's fields and a different third
                // source.
                Flows.stateIn(
                    CombinedFlow(it.m_2, it.k.l(), com.moloco.sdk.internal.publisher.K_2(3, 4, null)),
                    it.e,
                    StartPolicies.DEFAULT,
                    false
                )
            }
        }
}
