/*
 * Runs one of thirty callbacks that take up to four objects. kind chooses the branch, and target,
 * first, second and third are cast to that callee's parameter types. The four general constructors
 * accept the same five values in different parameter orders and store each in the field of the
 * same name; the fifth constructor fixes kind to 23. Most branches forward to a single call. Kind
 * 4 releases an AudioTrack and shuts a shared executor once its last user is done. Kind 5 resolves
 * a link and either opens it or reports the outcome through a callback.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.ViewGroup
import android.widget.ImageView

import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener

import com.amazon.aps.shared.util.APSNetworkManager
import com.android.billingclient.api.BillingResult
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.f2_2
import com.applovin.impl.g1_2
import com.applovin.impl.g2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.p2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v2_2
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.ads.Ad
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.ump.FormError
import com.inmobi.media.Ha_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ca_2
import com.ironsource.L2_2
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.ci
import com.ironsource.f3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.belvalix.iap.worker.IAPWorker
import com.yandex.div.core.images.DivImageDownloadCallback

import java.io.File
import java.util.concurrent.Executors

import org.json.JSONObject

import yads.io2
import yads.pd2
import yads.pm1
import yads.sm1
import yads.tm1
import yads.u9_2
import yads.yh0
import yads.yl1

/** Runs one of several multi-argument callbacks, chosen by [kind]. */
@Suppress("UNCHECKED_CAST")
class MultiArgRunnable : Runnable {

    // The overloads differ only in which slot each argument is stored in.
    constructor(target: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind; this.target = target; this.first = first; this.second = second; this.third = third
    }

    constructor(target: Any?, second: Any?, third: Any?, first: String?, kind: Int) {
        this.kind = kind; this.target = target; this.second = second; this.third = third; this.first = first
    }

    constructor(target: Any?, second: Any?, first: String?, third: Any?, kind: Int) {
        this.kind = kind; this.target = target; this.second = second; this.first = first; this.third = third
    }

    constructor(target: Any?, third: Any?, first: String?, second: String?, kind: Int) {
        this.kind = kind; this.target = target; this.third = third; this.first = first; this.second = second
    }

    /**
     * Kind 23 is fixed here, so the slots are filled with exactly the types ImageViewUtils.b is
     * called with in that branch.
     */
    constructor(first: String?, target: com.applovin.impl.sdk.l?, second: ImageView?, third: Uri?) {
        kind = 23; this.first = first; this.target = target; this.second = second; this.third = third
    }

    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    override fun run() {
        @Suppress("DEPRECATION")
        when (kind) {
            0 -> Ha_2.a(target as Ha_2, first as String, second as String, third as String)
            1 -> InMobiSdk.a(target as Context, second as SdkInitializationListener, first as String, third as JSONObject)
            // Casts follow the callee's parameter order, not the slot order. Here first is passed
            // last, and kinds 6, 15, 18, 19 and 28 reorder their slots in the same way.
            2 -> IronSourceNativeAdAdapter.a(target as IronSourceNativeAdAdapter, second as JSONObject, third as NativeAdSmashListener, first as String)
            3 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd, first as AdapterNativeAdData, second as AdapterNativeAdViewBinder, third as AdInfo)
            4 -> {
                val audioTrack = target as AudioTrack
                val listener = first as A.d?
                val handler = second as Handler?
                val callback = third as F7.k_2?
                try {
                    // flush and release sit in a try so that the finally block still notifies and
                    // decrements the count if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is notified only when the handler's looper thread is still
                    // alive. The handler is asserted non-null with !!, so it must be supplied
                    // whenever the listener is. Both listener and callback are wrapped in a
                    // PairRunnable of kind 28 and posted.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(PairRunnable(28, listener, callback))
                    }
                    // l0 is decremented while holding the j0 lock, and k0 is shut down and cleared
                    // only when it reaches 0. For example, if two tracks release in turn, the
                    // first leaves l0 at 1 and the second shuts k0 down.
                    synchronized(F7.z_2.j0) {
                        if (--F7.z_2.l0 == 0) {
                            F7.z_2.k0.shutdown()
                            F7.z_2.k0 = null
                        }
                    }
                }
            }
            5 -> {
                val ctx = first as Context
                val uri = second as Uri
                val callback = third as y9.d
                // y9.f.d is reported on every failure path below. y9.f.c is reported only after
                // startActivity returns.
                val failureResult = y9.f.d
                val s = uri.toString()
                // An empty URI string, or a null or empty result from y9.m.c, sends the failure
                // result at once.
                if (s.isNotEmpty()) {
                    val appCtx = ctx.applicationContext
                    val resolved = y9.m.c(s)
                    if (resolved != null && resolved.isNotEmpty()) {
                        val contentUri = runCatching { y9.n.G(resolved) }.getOrNull()
                        // The bmcp query parameter is split on underscores, and blank parts are
                        // dropped. For example, bmcp=lraw_rcp gives {lraw, rcp}, while a missing
                        // parameter or an unparsable resolved string gives an empty set.
                        val flags: Set<String> = when {
                            contentUri == null -> emptySet()
                            else -> contentUri.getQueryParameter("bmcp").orEmpty()
                                .split("_")
                                .filter { it.isNotBlank() }
                                .toSet()
                        }
                        // When lraw is present, the original string s is opened rather than the
                        // resolved one. Otherwise resolved is handed to the executor path if
                        // y9.n.x accepts it, or else to y9.n.A and y9.l.b.
                        if (flags.contains("lraw")) {
                            // When rcp is also present, the query is cleared and rebuilt by y9.n.c
                            // from the parsed original, with the list holding bmcp. If s cannot be
                            // parsed, s is used unchanged.
                            val urlFinal = if (!flags.contains("rcp")) {
                                s
                            } else {
                                val originalUri = runCatching { y9.n.G(s) }.getOrNull()
                                if (originalUri == null) s
                                else {
                                    val cleaned = arrayOf("bmcp").toList()
                                    val cleanedUri = if (cleaned.isNotEmpty()) {
                                        originalUri.let { uri2 ->
                                            val builder = uri2.buildUpon().clearQuery()
                                            y9.n.c(builder, uri2, cleaned)
                                            builder.build()
                                        }
                                    } else originalUri
                                    cleanedUri.toString()
                                }
                            }
                            // The chosen string is parsed again. If that fails, the failure result
                            // is sent and no activity is started.
                            val targetUri = runCatching { y9.n.G(urlFinal) }.getOrNull()
                            if (targetUri == null) {
                                callback.execute(failureResult)
                            } else {
                                runCatching {
                                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
                                    // view. If startActivity throws, for example because no app
                                    // handles the URI, onFailure sends the failure result. If the
                                    // success callback itself throws, onFailure sends the failure
                                    // result after it.
                                    val intent = Intent("android.intent.action.VIEW", targetUri)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    ctx.startActivity(intent)
                                    callback.execute(y9.f.c)
                                }.onFailure {
                                    callback.execute(failureResult)
                                }
                            }
                        } else if (y9.n.x(resolved)) {
                            // Resolution runs on its own new thread, and the callback is passed
                            // along to be told the result. The executor is shut down at once, so
                            // its thread ends when the task is done.
                            Executors.newSingleThreadExecutor().run {
                                execute(ci(appCtx, resolved, callback, 22))
                                shutdown()
                            }
                        } else {
                            // Any other resolved string is mapped by y9.n.A with the application
                            // context, and the result is passed with the callback to y9.l.b.
                            y9.l.b(y9.n.A(appCtx, resolved), callback)
                        }
                    } else {
                        callback.execute(failureResult)
                    }
                } else {
                    callback.execute(failureResult)
                }
            }
            // Here third is the second argument, ahead of first and second.
            6 -> com.chartboost.sdk.impl.d.a(target as Ad, third as com.chartboost.sdk.impl.d, first as String, second as String)
            7 -> MediaSourceEventListener.EventDispatcher.b(
                target as MediaSourceEventListener.EventDispatcher,
                first as MediaSourceEventListener,
                second as MediaSource.MediaPeriodId,
                third as MediaLoadData,
            )
            8 -> (target as sm1).a(first as tm1, second as pm1, third as yl1)
            // The second slot is cast only to a raw Map, so its key and value types are not
            // checked here.
            9 -> u9_2.a(target as pd2, first as String, second as Map<*, *>, third as io2)
            // target is cast to kotlin.jvm.internal.L_2 and second to yh0, and first is passed
            // third.
            10 -> yh0.a(target as kotlin.jvm.internal.L_2, second as yh0, first as String, third as DivImageDownloadCallback)
            11 -> APSNetworkManager.a(target as APSNetworkManager, first as String, second as String, third as String)
            12 -> g1_2.c(target as g1_2, first as AppLovinNativeAdImpl, second as Activity, third as Uri)
            13 -> g1_2.d(target as g1_2, first as com.applovin.impl.adview.a, second as Activity, third as Uri)
            14 -> g2.a(target as g2, first as String, second as f2_2, third as JSONObject)
            15 -> com.applovin.impl.j.a(target as com.applovin.impl.j, third as com.applovin.impl.j.b_2, first as String, second as String)
            16 -> MaxFullscreenAdImpl.r(target as MaxFullscreenAdImpl, first as Activity, second as Context, third as com.applovin.impl.i)
            17 -> MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl, first as String, second as String, third as Activity)
            // first holds the ViewGroup and is passed last, after the Activity and the observer.
            18 -> p2_2.d(target as p2_2, second as Activity, third as AppLovinFullscreenAdViewObserver, first as ViewGroup)
            // target is the third argument here, and second is the first.
            19 -> com.applovin.impl.privacy.cmp.a.f(
                second as com.applovin.impl.m0,
                third as com.applovin.impl.privacy.cmp.a.a_2,
                target as com.applovin.impl.privacy.cmp.a,
                first as FormError,
            )
            20 -> s1_2.e(target as s1_2, first as String, second as String, third as Throwable)
            21 -> EventServiceImpl.b(target as EventServiceImpl, first as String, second as Map<*, *>, third as Map<*, *>)
            22 -> com.applovin.impl.sdk.d.b(target as com.applovin.impl.sdk.d, first as File, second as com.applovin.impl.sdk.d.c, third as com.applovin.impl.sdk.d.a)
            // first is cast to String and passed first; target, second and third follow in that
            // order.
            23 -> ImageViewUtils.b(first as String, target as com.applovin.impl.sdk.l, second as ImageView, third as Uri)
            24 -> v2_2.y(target as AppLovinAdViewEventListener, first as AppLovinAd, second as AppLovinAdView, third as AppLovinAdViewDisplayErrorCode)
            // The two billing-wrapper branches share one slot layout. third is cast to a raw List
            // without checking its elements.
            25 -> InAppPurchaseBillingClientWrapperV2V4.c(target as InAppPurchaseBillingClientWrapperV2V4, first as Runnable, second as InAppPurchaseUtils.IAPProductType, third as List<*>)
            26 -> InAppPurchaseBillingClientWrapperV5V7.b(target as InAppPurchaseBillingClientWrapperV5V7, first as Runnable, second as InAppPurchaseUtils.IAPProductType, third as List<*>)
            // third is unboxed from Long, so a null there throws before Ca_2.b runs.
            27 -> Ca_2.b(target as Ca_2, first as L2_2, second as f3_2, third as Long)
            // first holds the String and is passed last, after the List and the BillingResult.
            28 -> IAPWorker.r(target as IAPWorker, second as List<*>, third as BillingResult, first as String)
            else -> io.appmetrica.analytics.impl.H0_2.a(target as io.appmetrica.analytics.impl.H0_2, first as String, second as String, third as String)
        }
    }
}
