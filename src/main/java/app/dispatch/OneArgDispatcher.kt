/*
 * Adapts many single-argument calls to one Function1 type: the tag fixed at construction picks
 * which call invoke makes, and the payload is cast to the type that call expects. Most branches
 * forward to a static helper and return its result, a few compute a result inline, and tags 22 and
 * 23 do nothing. A payload of the wrong type makes the cast throw ClassCastException, so each
 * caller must pair a tag with the matching argument type.
 */
package app.dispatch

import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.savedstate.serialization.SavedStateConfigurationKt
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt
import collections.IndexedEntry
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.E3_2
import com.inmobi.media.F1_2
import com.inmobi.media.Fi
import com.inmobi.media.N2_2
import com.inmobi.media.ai
import com.inmobi.media.ch
import com.inmobi.media.fg
import com.inmobi.media.gf
import com.inmobi.media.l6
import com.inmobi.media.mh
import com.inmobi.media.nh
import com.inmobi.media.vk
import com.inmobi.media.xi
import com.inmobi.media.z7_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import java.lang.ref.WeakReference
import org.json.JSONObject
import phases.RequestPhases
import plugins.PluginScope
import plugins.PluginStep
import pluginsupport.InterceptStep
import pluginsupport.PluginLog
import responsephases.ResponsePhases
import sequences.ItemSequence
import tasks.ChildTask

/**
 * Runs one of several one-argument callbacks selected by [tag].
 */
class OneArgDispatcher(
    @JvmField val tag: Int,
) : Function1<Any?, Any?> {
    /**
     * Tags 0 through 28 are handled; any other tag returns Unit without reading the payload.
     */
    override fun invoke(payload: Any?): Any? =
        when (tag) {
            0 -> E3_2.a(payload as N2_2)
            1 -> F1_2.a(payload as AppSetIdInfo)
            2 -> ai.a(payload as N2_2)
            3 -> ch.a(payload as String)
            4 -> ch.b(payload as String)
            5 -> fg.a(payload as WeakReference<*>)
            6 -> gf.a(payload as Map.Entry<*, *>)
            7 -> l6.a(payload as Int)
            8 -> mh.a(payload as nh)
            9 -> vk.a(payload as N2_2)
            10 -> xi.a(payload as Fi)
            11 -> xi.b(payload as Fi)
            12 -> xi.c(payload as Fi)
            13 -> xi.a(payload as JSONObject)
            14 -> z7_2.a(payload as xi)
            15 -> TimeoutConfigurations.a(payload as JSONObject)
            16 -> (payload as ItemSequence).iterator()
            // Returns the payload unchanged, so this tag acts as an identity function.
            17 -> payload
            // Gives true only when the payload is an instance of that class; a null payload gives
            // false.
            18 -> io.bidmachine.analytics.internal.h.a::class.java.isInstance(payload)
            19 -> payload == null
            20 -> (payload as IndexedEntry).value
            // Registers three steps: one on the request pipeline's MAIN phase, then two on the
            // response pipeline's MAIN phase, with the intercept step added before the second
            // plugin step, so they are registered in that order.
            21 -> {
                val scope = payload as PluginScope
                val logger = PluginLog.LOGGER
                val sendStep = PluginStep(3, 1, null)
                scope.requestPipeline.intercept(RequestPhases.MAIN, sendStep)
                val interceptStep = InterceptStep(scope, null)
                val pipeline = scope.responsePipeline
                val phase = ResponsePhases.MAIN
                pipeline.intercept(phase, interceptStep)
                pipeline.intercept(phase, PluginStep(3, 2, null))
                Unit
            }
            // Tags 22 and 23 ignore the payload and return Unit.
            22 -> { }

            23 -> { }
            // Uses a safe cast, so a payload of another type, or null, yields null instead of
            // throwing.
            24 -> payload as? ChildTask
            25 -> GlobalSnapshot.a(payload)
            26 -> SnapshotKt.d(payload as SnapshotIdSet)
            27 -> SavedStateConfigurationKt.a(payload as List<*>)
            28 -> SavedStateConfiguration_androidKt.a(payload as List<*>)
            else -> Unit
        }
}
