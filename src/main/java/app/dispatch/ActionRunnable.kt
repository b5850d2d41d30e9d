/*
 * Passes one boolean to one of fifteen handlers. The integer kind picks the branch in run, and
 * target is cast to whatever type that branch needs. state is the value handed on. Instances hold
 * only these three fields, so kind and the runtime type of target must match; otherwise the cast
 * throws ClassCastException inside run.
 */
package app.dispatch

import P1.E_2

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

import androidx.media3.exoplayer.audio.AudioRendererEventListener

import com.applovin.impl.n4_2
import com.applovin.impl.p8_2
import com.inmobi.media.kh
import com.ironsource.Jf

import io.appmetrica.analytics.impl.uc

import yads.ak
import yads.ik3

/** Runs one of several boolean-argument callbacks, chosen by [kind]. */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val state: Boolean,
) : Runnable {
    override fun run() {
        @Suppress("DEPRECATION")
        when (kind) {
            0 -> kh.a(target as Context, state)
            1 -> {
                val listener = target as F7.j
                z7.s_2.a_4
                val player = listener.c.b
                // The write and the call after it are skipped when c0 already equals state, so
                // posting the same value twice changes nothing the second time.
                if (player.c0 != state) {
                    player.c0 = state
                    player.o.i(23, D7.y_2(state, 1))
                }
            }
            2 -> {
                val application = target as Application
                R4.b_2.f(application, state)
            }
            3 -> {
                val listener = target as Q1.v_2
                E_2.a
                val player = listener.c.b
                // This is the same change-only guard as kind 1, here on field f0 and with 3 rather
                // than 1 as the second argument to D7.y_2.
                if (player.f0 != state) {
                    player.f0 = state
                    player.n.h(23, D7.y_2(state, 3))
                }
            }
            4 -> {
                val owner = target as Z6.a
                // Everything from owner.b onward runs inside runCatching, so an exception goes to
                // f7.a.i instead of leaving run. A null host makes the branch do nothing.
                runCatching {
                    val host = owner.b
                    if (host != null) {
                        val manager = host.j
                        manager.t = state
                        // t is updated before this check either way. With a session, true calls
                        // tracker.b and false calls tracker.a, and session.e receives state only
                        // while session.d reads true. Without a session, manager.e is called
                        // instead.
                        val session = manager.q
                        if (session != null) {
                            val tracker = session.c
                            if (state) {
                                tracker.b()
                            } else {
                                tracker.a()
                            }
                            if (session.d.get()) {
                                session.e(state)
                            }
                        } else {
                            manager.e()
                        }
                    }
                }.onFailure { f7.a.i(it) }
            }
            5 -> AudioRendererEventListener.EventDispatcher.a(target as AudioRendererEventListener.EventDispatcher, state)
            6 -> (target as ak).a(state)
            7 -> ik3.b(target as ViewGroup, state)
            8 -> com.applovin.impl.adview.a.b(target as com.applovin.impl.adview.a, state)
            9 -> n4_2.r(target as n4_2, state)
            10 -> p8_2.e(target as WebView, state)
            11 -> Jf.c(target as Runnable, state)
            12 -> com.mbridge.msdk.system.a.d(target as com.mbridge.msdk.system.a, state)
            13 -> (target as com.smaato.sdk.ng.vpaid.u_2).H.fireVolumeChange(state)
            else -> uc.a(target as uc, state)
        }
    }
}
