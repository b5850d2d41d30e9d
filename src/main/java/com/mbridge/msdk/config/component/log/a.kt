/*
 * Routes many unrelated single-method callback interfaces into one class, whose integer kind picks
 * the branch wherever a method has more than one. Most methods pass their arguments straight to a
 * static helper of another SDK or of the game's platform and services layer, so an instance holds
 * no state beyond kind. Methods that never read kind behave the same for every instance. The
 * collapse handler is the one method with its own flow: it logs, emits a phase event, then queues
 * notification tasks for the registered callbacks.
 */
package com.mbridge.msdk.config.component.log

import adevents.AdEventListener

import android.app.Activity
import android.app.ActivityManager
import android.app.UiModeManager
import android.database.sqlite.SQLiteDatabase
import android.os.UserManager
import android.telephony.SubscriptionManager
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.moloco.sdk.publisher.f
import com.cyvebex.all.CyveBex
import com.cyvebex.gmsServices.GMSHelper
import com.cyvebex.gmsServices.SaveGameManager
import com.smaato.sdk.ng.utils.AtomManager
import com.smaato.sdk.ng.utils.ProxyUtils
import com.smaato.sdk.ng.utils.browser.e
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances

import common.platform

import adphase.AdPhaseContext
import adphase.AdCallbackTask
import adphase.ItemNotifyTask
import adphase.PhaseNotifyTask

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.Ao
import io.appmetrica.analytics.impl.Fl
import io.appmetrica.analytics.impl.H2_2
import io.appmetrica.analytics.impl.Hn
import io.appmetrica.analytics.impl.I0_2
import io.appmetrica.analytics.impl.Kn
import io.appmetrica.analytics.impl.Tl
import io.appmetrica.analytics.impl.Uk
import io.appmetrica.analytics.impl.Zo
import io.appmetrica.analytics.impl.ap
import io.appmetrica.analytics.impl.cp
import io.appmetrica.analytics.impl.f8
import io.appmetrica.analytics.impl.ie
import io.appmetrica.analytics.impl.se

import java.lang.reflect.Method
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import app.tracking.DebugLog

import phaseevents.AdPhaseEvent

import tasks.TaskExecutor

import lifecycle.AdLifecycleListener

import adcallbacks.AdItemCallback
import appresources.AppResources
import results.ResultListener

import org.json.JSONObject

/**
 * Shared implementation of many single-method callbacks; [kind] selects
 * which behaviour a method runs where several apply.
 */
class a(@JvmField val kind: Int) : com.mbridge.msdk.tracker.f,
    MolocoBidTokenListener, OnApplyWindowInsetsListener, OnAttributionChangedListener,
    ProxyUtils.ProxyMethodHandler, e, ActivityResultCallback<Any>,
    INativeTokenGeneratorListener, IInvocationCallbackInvoker, OnCompleteListener<Any>,
    SaveGameManager.SaveGameCallback, SaveGameManager.LoadGameCallback, OnFailureListener,
    AdLifecycleListener, AdEventListener, ResultListener, FunctionWithThrowable, Kn,
    cp, se {

    /**
     * Ignores kind and returns whatever ie.b builds from the argument.
     */
    override fun a(e: I0_2): Fl = ie.b(e)

    /**
     * The cast assumes the caller passes the system service that matches kind; any other type
     * throws ClassCastException.
     */
    override fun apply(p0: Any?): Any? {
        // Values 21 through 24 each pick one service type; every other kind falls through to the
        // UiModeManager branch.
        return when (kind) {
            21 -> Ao.a(p0 as UserManager)
            22 -> H2_2.b(p0 as ActivityManager)
            23 -> Hn.b(p0 as Activity)
            24 -> Tl.b(p0 as SubscriptionManager)
            else -> f8.a(p0 as UiModeManager)
        }
    }

    /**
     * True when p1, p2 and p3 match one of two fixed triples and either p4 matches that triple's
     * fourth value or p0 is 2; e.g. 67, 79, 77 with p0 = 2 passes for any p4, while the same
     * triple with p0 = 1 also needs p4 = 77.
     */
    override fun evaluate(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int): Boolean {
        return if (p1 == 67 && p2 == 79 && p3 == 77 && (p4 == 77 || p0 == 2)) {
            true
        } else p1 == 77 && p2 == 76 && p3 == 76 && (p4 == 84 || p0 == 2)
    }

    /**
     * Signals an ad collapse to everything attached to the phase context; the argument must be an
     * AdPhaseContext or the cast throws.
     */
    override fun execute(context: Any) {
        val ctx = context as AdPhaseContext
        val arg = emptyArray<Any>()
        DebugLog.debug(ctx.tag, "AdPhase - onCollapsed", *arg)

        // The event is emitted before any task is queued, so observers of the event stream learn
        // of the collapse before the item callbacks are scheduled.
        ctx.phaseTracker().events.emit(AdPhaseEvent.OnCollapse)

        // Only entries that implement AdItemCallback are notified; other entries in each list are
        // skipped without error. Each list gets its own task type and code.
        for (callback in ctx.itemCallbacks) {
            if (callback is AdItemCallback) TaskExecutor.execute(AdCallbackTask(callback, 6))
        }
        for (callback in ctx.secondaryItemCallbacks) {
            if (callback is AdItemCallback) TaskExecutor.execute(AdCallbackTask(callback, 7))
        }
        for (callback in ctx.phaseCallbacks) {
            if (callback is AdItemCallback) TaskExecutor.execute(ItemNotifyTask(callback, 2))
        }

        // The tracker is fetched again and notified last, and only if it also implements
        // AdItemCallback.
        val tracker = ctx.phaseTracker()
        if (tracker is AdItemCallback) TaskExecutor.execute(PhaseNotifyTask(tracker, 2))
    }

    /**
     * Any kind other than 18 returns the current year as an Int, read from field 1
     * (Calendar.YEAR); kind 18 returns a fixed message string instead.
     */
    override fun get(): Any {
        if (kind != 18) {
            // If building the calendar throws, it is retried with more fixed settings: first
            // defaults, then Locale.US, then GMT with Locale.US; a throw from the last attempt
            // propagates.
            return try {
                Calendar.getInstance()
            } catch (ignored: Throwable) {
                try {
                    Calendar.getInstance(Locale.US)
                } catch (ignored: Throwable) {
                    Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US)
                }
            }.get(1)
        }
        val handler = AppResources.handler
        return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration."
    }

    /**
     * Kind 4 routes the proxied call to AtomManager.d and every other kind to AtomManager.c,
     * passing target, method and arguments unchanged.
     */
    override fun handleMethod(p0: Any?, p1: Method?, p2: Array<out Any?>?): Any? =
        if (kind != 4) {
            AtomManager.c(p0, p1, p2)
        } else {
            AtomManager.d(p0, p1, p2)
        }

    override fun invokeCallback(p0: Invocation?) {
        SharedInstances.a(p0)
    }

    override fun onActivityResult(p0: Any) {
        FullScreenWebViewDisplay.g(p0 as ActivityResult)
    }

    override fun onApplyWindowInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat {
        // Only the display cutout insets are applied, so the padding clears a notch but not the
        // system bars.
        val i: Insets = p1.getInsets(WindowInsetsCompat.Type.displayCutout())
        p0.setPadding(i.left, i.top, i.right, i.bottom)
        // The incoming insets are returned as received, not marked consumed.
        return p1
    }

    override fun onAttributionChanged(p0: AdjustAttribution?) {
        CyveBex.forwardAdjustAttribution(p0)
    }

    override fun onBidTokenResult(p0: String?, p1: MolocoAdError.ErrorType?) {
        f(p0, p1)
    }

    /**
     * Kind 10 forwards the finished task to the platform layer; all other kinds treat it as an
     * authentication check result.
     */
    override fun onComplete(p0: Task<Any>) {
        if (kind != 10) {
            GMSHelper.onAuthenticationChecked(p0)
        } else {
            platform.onTaskCompleted(p0)
        }
    }

    override fun onFailure(p0: Exception) {
        // Kind 14 reports a login failure; all other kinds report a saved-game UI failure.
        if (kind != 14) {
            SaveGameManager.onSavedGameUiFailure(p0)
        } else {
            GMSHelper.onLoginFailure(p0)
        }
    }

    override fun onLoadGameResult(p0: SaveGameManager.LoadGameResult?) {
        platform.onGameLoaded(p0)
    }

    override fun onReady(p0: String?) {
        InMemoryTokenStorage.a(p0)
    }

    override fun onSaveGameResult(p0: SaveGameManager.SaveGameResult?) {
        // Kind 11 reports the game as saved; any other kind reports the save as finished.
        if (kind == 11) {
            platform.onGameSaved(p0)
        } else {
            platform.onSaveGameFinished(p0)
        }
    }

    override fun a(p0: JSONObject?, p1: JSONObject?): JSONObject? {
        // Kind 26 hands both objects to Zo.a and every other kind to ap.a; the result, which may
        // be null, is returned as it comes.
        if (kind != 26) {
            return ap.a(p0, p1)
        }
        return Zo.a(p0, p1)
    }

    /**
     * This overload and the next ignore kind and return the helper's Boolean directly.
     */
    override fun a(p0: SQLiteDatabase?): Boolean = Uk.a(p0)

    override fun a(p0: com.mbridge.msdk.tracker.e): Boolean = LogCpt.g(p0)
}
