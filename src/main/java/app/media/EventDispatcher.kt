/*
 * Adapts stored arguments to several callback interfaces: execute, listener-set events, of1 and
 * activity results. The constructors differ in argument order, and the (CallbackManager, index,
 * L_2) form always uses kind 7. invoke casts listener, target and payload to the types its kind
 * expects, so the values passed at construction must match the kind, or a ClassCastException
 * follows.
 */
package app.media

import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.facebook.CallbackManager
import com.facebook.internal.DialogPresenter
import yads.of1
import yads.qd
import yads.sd
import yads.wb0
import yads.we2
import yads.wl1
import yads.xe2
import yads.xn0

class EventDispatcher : z7.g, S0.b_2, P1.k_2, ListenerSet.Event<Any>, of1, ActivityResultCallback<Any> {

    /**
     * Selects the branch in invoke; execute and onActivityResult ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * An integer whose role depends on the entry point: execute adds one to it, kinds 2 and 5 pass
     * it as reason and step, and onActivityResult hands it to DialogPresenter.a.
     */
    @JvmField
    val index: Int

    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(index: Int, target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.index = index
        this.target = target
        this.payload = payload
    }

    constructor(target: CallbackManager?, index: Int, payload: kotlin.jvm.internal.L_2) {
        this.kind = 7
        this.target = target
        this.index = index
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.index = index
    }

    /**
     * Passes index + 1, so an instance built with index 0 reports 1. The third argument is always
     * false.
     */
    override fun execute(): Any? {
        val nextAttempt = index + 1
        (target as Q0.h_2).d.a(payload as K0.i, nextAttempt, false)
        return null
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                val playerListener = listener as w7.F_2
                playerListener.f(target as w7.G_2, payload as w7.G_2, index)
            }

            // Both the one-argument and the three-argument overloads receive the same reason,
            // one-argument first.
            2 -> {
                val playerListener = listener as V0.j0_2
                val reason = index
                playerListener.onPositionDiscontinuity(reason)
                playerListener.onPositionDiscontinuity(target as V0.k0_2, payload as V0.k0_2, reason)
            }

            3 -> {
                val playerListener = listener as Player.Listener
                // target and payload supply the two PositionInfo values to the static
                // SimpleBasePlayer.H helper.
                SimpleBasePlayer.H(index, target as Player.PositionInfo, payload as Player.PositionInfo, playerListener)
            }

            4 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.A(target as AnalyticsListener.EventTime, payload as MediaItem, index, analyticsListener)
            }

            5 -> {
                val step = index
                val callback = listener as sd
                wb0.a(target as qd, payload as wl1, step, callback)
            }

            else -> {
                val data = payload as xe2
                val callback = listener as we2
                xn0.a(index, target as xe2, data, callback)
            }
        }
    }

    /**
     * Requires payload to be an L_2 and target a CallbackManager or null. The result must be an
     * android.util.Pair, or the cast fails.
     */
    override fun onActivityResult(result: Any?) {
        val launcherRef = payload as kotlin.jvm.internal.L_2
        val pair = result as Pair<*, *>
        DialogPresenter.a(target as CallbackManager?, index, launcherRef, pair)
    }
}
