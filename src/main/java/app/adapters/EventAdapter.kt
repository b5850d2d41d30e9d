/*
 * Lets one class play many unrelated roles: each constructor sets kind, and kind decides what the
 * shared callback methods do with the two slots first and second. The billing log methods rebuild
 * a log context kept in first and pass each finished record to the object in second through t.
 * Each of them catches Throwable and logs it under "BillingLogger". The heap-dump methods stream
 * records from a file and read string and primitive values through holder objects of this same
 * class. The ad callbacks route errors, skips, clicks and visibility changes to listeners or a
 * controller, often through a weak reference that may already be cleared.
 */
package app.adapters

import Yb.E_2
import Yb.F0_2
import Yb.H_2
import Yb.K_2
import Yb.N
import Yb.N0_2
import Yb.O0
import Yb.P0_2
import Yb.W_2
import Yb.X_2
import Yb.f0_2
import Yb.g0_2
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.zzdn
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzje
import com.google.android.gms.internal.play_billing.zzjg
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.gms.internal.play_billing.zzjk
import com.google.android.gms.internal.play_billing.zzjp
import com.google.android.gms.internal.play_billing.zzju
import com.google.android.gms.internal.play_billing.zzjy
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkb
import com.google.android.gms.internal.play_billing.zzkj
import com.google.android.gms.internal.play_billing.zzkr
import com.google.android.gms.internal.play_billing.zzky
import com.google.android.gms.internal.play_billing.zzlb
import com.google.common.util.concurrent.ListenableFuture
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.tencent.bugly.common.utils.ProcessUtil
import com.tencent.bugly.proguard.ch
import com.tencent.bugly.proguard.d3
import com.tencent.bugly.proguard.va_2
import com.tencent.bugly.proguard.wa
import io.bidmachine.UserAgentManager
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.nio.charset.Charset
import java.util.AbstractSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONException

@Suppress(
    "UNCHECKED_CAST", "UNUSED_VARIABLE",
    "RedundantNullableReturnType", "NAME_SHADOWING",
    "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "IfNullToElvis"
)
/**
 * Each interface method below either dispatches on kind or assumes the slot layout of one
 * constructor. Calling a method on an instance built for another role fails with a
 * ClassCastException when first or second is cast.
 */
class EventAdapter : InstallReferrerStateListener, com.android.billingclient.api.v_2, OnApplyWindowInsetsListener, com.google.common.util.concurrent.A_2, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g, wa, e9.i, y9.g, y9.d {

    // Selects which of the merged behaviours the shared methods perform.
    @JvmField
    val kind: Int

    /**
     * The meaning of this slot depends on kind; each constructor documents what it stores here.
     * Several methods replace it later, for example the log methods that persist an updated
     * context.
     */
    @JvmField
    var first: Any? = null

    /**
     * This is the second collaborator for the current kind. It may be reassigned lazily, as
     * getDbHelper does when it caches the helper here on first use.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind 4 leaves both slots null, so any method that casts a slot fails until a caller fills
     * first or second directly.
     */
    constructor() { kind = 4 }

    /**
     * This is the general constructor. The caller picks kind and both slots and must match the
     * layout that the chosen kind's methods expect.
     */
    constructor(kind: Int, o1: Any?, o2: Any?) {
        this.kind = kind
        first = o1
        second = o2
    }

    /**
     * Kind 10 keeps the context in first and stores in second a value built from a callback that
     * refers back to this instance.
     */
    constructor(context: Context) {
        this.kind = 10
        this.first = context
        second = Kb.l.G(A3.f(this, 18))
    }

    /**
     * Kind 7 is the billing logger. The object in second is created before the try, so it exists
     * even if setup fails. In that case its flag b is set and its field c is left unset.
     */
    constructor(context: Context, logContext: zzkb?) {
        this.kind = 7
        val transport = P1.d()
        try {
            K0.q_2.b(context)
            val factory = K0.q_2.a().c(I0.a.e)
            val encoding = H0.b_2("proto")
            val transformer = zzdn()
            val supported = factory.b as Set<*>
            // The IllegalArgumentException thrown here is caught by the enclosing catch, so an
            // unsupported encoding only sets transport.b and never leaves the constructor.
            if (!supported.contains(encoding)) {
                throw IllegalArgumentException(
                    String.format(
                        "%s is not supported byt this factory. Supported encodings are: %s.",
                        encoding,
                        supported,
                    ),
                )
            }
            transport.c = A7.p_2(factory.c_3 as K0.i, encoding, transformer, factory.d_3 as K0.q_2)
        } catch (e1: Throwable) {
            transport.b = true
        }
        // Only the log context passed in goes into first. The log methods replace it there each
        // time they apply an event code.
        second = transport
        this.first = logContext
    }

    /**
     * Kind 11 starts with the flag in second cleared.
     */
    constructor(metricsRecorder: com.moloco.sdk.acm.recorder.c) {
        this.kind = 11
        this.first = metricsRecorder
        second = AtomicBoolean(false)
    }

    constructor(
        timeProviderService: com.moloco.sdk.internal.services.k_2,
        httpClient: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c,
    ) {
        this.kind = 12
        this.first = timeProviderService
        second = httpClient
    }

    /**
     * Kind 15 wraps every argument, plus the constant 608, into the object kept in first. The
     * original listener is also kept in second.
     */
    constructor(
        adShowListener: AdShowListener,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.u_2?,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c?,
        primaryProvider: com.moloco.sdk.internal.publisher.d0_2?,
        secondaryProvider: com.moloco.sdk.internal.publisher.d0_2?,
        adFormatType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c?,
        extraProvider: com.moloco.sdk.internal.publisher.d0_2?,
    ) {
        this.kind = 15
        this.first = L4.a.d(
            adShowListener, appLifecycleTrackerService, customUserEventBuilderService,
            primaryProvider, secondaryProvider, adFormatType, metricsRecorder, extraProvider, 608,
        )
        second = adShowListener
    }

    /**
     * Kind 14 mirrors kind 15 for banners. The banner listener may be null, and it is stored in
     * second as given.
     */
    constructor(
        bannerAdShowListener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.u_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c,
        primaryProvider: com.moloco.sdk.internal.publisher.H_2?,
        secondaryProvider: com.moloco.sdk.internal.publisher.H_2?,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c,
        extraProvider: com.moloco.sdk.internal.publisher.H_2?,
    ) {
        this.kind = 14
        this.first = L4.a.d(
            bannerAdShowListener, appLifecycleTrackerService, customUserEventBuilderService,
            primaryProvider, secondaryProvider, adType, metricsRecorder, extraProvider, 608,
        )
        second = bannerAdShowListener
    }

    /**
     * Kind 13 ignores the parent argument and keeps only the URL list and the recorder.
     */
    constructor(urls: List<*>?, parent: EventAdapter?, metricsRecorder: com.moloco.sdk.acm.recorder.c?) {
        this.kind = 13
        this.first = urls
        second = metricsRecorder
    }

    constructor(productID: String) {
        this.kind = 25
        this.first = productID
    }

    /**
     * Kind 23 launches work in the given scope as soon as the object is built. The value stored in
     * second is what l() returns while the state holds null.
     */
    constructor(state: db.t0?, scope: ma.a?) {
        this.kind = 23
        this.first = state
        val transform = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.e(2, null)
        db.m.y(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2(state, transform, 1),
            scope,
            db.j0_2.a,
            null,
        )
        second = db.m.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e.a)
    }

    /**
     * Kind 2 fills second before first. Neither value depends on the other.
     */
    constructor(config: R2.a?) {
        this.kind = 2
        second = androidx.core.app.c.t()
        this.first = config
    }

    constructor(clickThroughUrl: String, clickTrackingUrls: List<String>) {
        this.kind = 22
        this.first = clickThroughUrl
        second = clickTrackingUrls
    }

    constructor(controller: e9.f?, adReference: X2.d?) {
        this.kind = 26
        second = controller
        this.first = adReference
    }

    /**
     * Only the application context is kept, not the context passed in.
     */
    constructor(controller: e9.L_2?, context: Context) {
        this.kind = 28
        second = controller
        val applicationContext = context.applicationContext
        first = applicationContext
    }

    /**
     * Kind 0 pairs a graph, used to resolve object ids, with a value holder. This is the layout
     * that getIntValue, getLongValue, resolveHeapObject and readHeapString expect.
     */
    constructor(graph: E_2, holder: Kb.d?) {
        this.kind = 0
        this.first = graph
        second = holder
    }

    /**
     * Kind 3 drops the owner and keeps the per-id count map in first and the size function in
     * second, as recordLinkCount reads them.
     */
    constructor(owner: Xa.p_2?, counts: LinkedHashMap<*, *>?, sizeOf: Db.c<*, *>?) {
        this.kind = 3
        this.first = counts
        second = sizeOf
    }

    /**
     * Kind 5 keeps the flag in second. createExtractor sets it once loading fails with
     * ClassNotFoundException, and it also serves as that method's lock.
     */
    constructor(extensionLoader: androidx.media3.extractor.ts.a?) {
        this.kind = 5
        this.first = extensionLoader
        second = AtomicBoolean(false)
    }

    /**
     * Applies code i1 to the stored context and saves the result back into first, so later events
     * inherit it. The flag z is then written into a copy of the event's nested message. A non-zero
     * l1 is added only to this send's context and is not stored. If event is null, the `!!`
     * throws, and the catch below logs the failure.
     */
    fun logTimedEvent(event: zzjg?, i1: Int, l1: Long, z: Boolean) {
        try {
            val zzjz1 = (this.first as zzkb).zzq() as zzjz
            zzjz1.zzc(i1)
            this.first = zzjz1.zzi() as zzkb
            val zzje1 = event!!.zzq() as zzje
            val zzkj1 = event.zze().zzq() as zzkj
            zzkj1.zza(z)
            zzje1.zzd(zzkj1)
            val zzjg2 = zzje1.zzi() as zzjg
            val c: zzkb
            if (l1 == 0L) {
                c = this.first as zzkb
            } else {
                val zzjz3 = (this.first as zzkb).zzq() as zzjz
                zzjz3.zze(l1)
                c = zzjz3.zzi() as zzkb
            }
            sendLogEvent(zzjg2, c)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Works like logTimedEvent for the other record type, but leaves the stored context in first
     * unchanged. Only the timestamp override l1 varies per call.
     */
    fun logIndexedEvent(record: zzjk?, l1: Long, z: Boolean) {
        try {
            val zzji1 = record!!.zzq() as zzji
            val zzkj1 = record.zzc().zzq() as zzkj
            zzkj1.zza(z)
            zzji1.zzc(zzkj1)
            val zzjk2 = zzji1.zzi() as zzjk
            val c: zzkb
            if (l1 == 0L) {
                c = this.first as zzkb
            } else {
                val zzjz1 = (this.first as zzkb).zzq() as zzjz
                zzjz1.zze(l1)
                c = zzjz1.zzi() as zzkb
            }
            sendLogRecord(zzjk2, c)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Builds an entry marked with 4 and the billing-result-update action. The response code and
     * debug message are attached only when result is non-null, so a null result still sends the
     * bare action.
     */
    fun logBillingResult(result: BillingResult?, l1: Long) {
        try {
            val zzjv1 = zzjy.zza()
            zzjv1.zze(4)
            zzjv1.zza(zzju.IN_APP_BILLING_RESULT_UPDATE_ACTION)
            if (result != null) {
                val zzjl1 = zzjp.zza()
                zzjl1.zzp(result.responseCode)
                zzjl1.zzb(result.debugMessage)
                zzjv1.zzb(zzjl1)
            }
            val zzkp1 = zzkr.zza()
            val c: zzkb
            // An l1 of 0 means no per-call time, so the stored context is sent as is. Any other
            // value is applied to a copy, and first keeps its old value.
            if (l1 == 0L) {
                c = this.first as zzkb
            } else {
                val zzjz1 = (this.first as zzkb).zzq() as zzjz
                zzjz1.zze(l1)
                c = zzjz1.zzi() as zzkb
            }
            zzkp1.zzp(c)
            zzkp1.zzd(zzjv1)
            val zzkr1 = zzkp1.zzi() as zzkr
            (second as P1.d).t(zzkr1)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Sends a receiver-tagged entry marked with 2 using the stored context unchanged. No timestamp
     * or code is applied here.
     */
    fun logBroadcastEvent(zzky1: zzky?) {
        try {
            val zzkp1 = zzkr.zza()
            zzkp1.zzp(this.first as zzkb)
            val zzjv1 = zzjy.zza()
            zzjv1.zzc("ProxyBillingBroadcastReceiver")
            zzjv1.zze(2)
            zzjv1.zzd(zzky1)
            zzkp1.zzd(zzjv1)
            val zzkr1 = zzkp1.zzi() as zzkr
            (second as P1.d).t(zzkr1)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Wraps the payload with the stored context and sends it. A null payload is still passed to
     * zzq, and any failure is caught and logged.
     */
    fun logEventPayload(zzlb1: zzlb?) {
        try {
            val transport = second as P1.d
            val zzkp1 = zzkr.zza()
            zzkp1.zzp(this.first as zzkb)
            zzkp1.zzq(zzlb1)
            transport.t(zzkp1.zzi() as zzkr)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Every event-based log path ends here. A null event returns silently without sending, which
     * differs from the callers whose `!!` throws and logs.
     */
    fun sendLogEvent(event: zzjg?, zzkb1: zzkb?) {
        if (event == null) return
        try {
            val zzkp1 = zzkr.zza()
            zzkp1.zzp(zzkb1)
            zzkp1.zza(event)
            val zzkr1 = zzkp1.zzi() as zzkr
            (second as P1.d).t(zzkr1)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * This is the same final step for records built by logIndexedEvent, and a null record is
     * likewise dropped silently.
     */
    fun sendLogRecord(record: zzjk?, zzkb1: zzkb?) {
        if (record == null) return
        try {
            val zzkp1 = zzkr.zza()
            zzkp1.zzp(zzkb1)
            zzkp1.zzb(record)
            (second as P1.d).t(zzkp1.zzi() as zzkr)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * The owner in first is launched on only when the result is accepted. Its listener i, if set,
     * is notified with f() in both cases.
     */
    override fun H(o1: Any?) {
        val result = o1 as y9.f
        val accepted = result.a
        val owner = this.first as e9.L_2
        if (accepted) {
            ab.E_2.G(e9.L_2.o(owner, owner), owner.c_3.p.a(), null, e9.v_2(owner, second as String, null, result), 2)
        }
        val listener = owner.i
        if (listener != null) {
            listener.f()
        }
    }

    /**
     * Returns decAd unchanged whenever the icon cannot be cached: when the icon or its URI is
     * missing, or when loading does not give the success type h_2. Each failure path reports an
     * error keyed by mtid, or by "UNKNOWN_MTID" when mtid is null, and writes a debug log.
     */
    suspend fun precacheIcon(
        decAd: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0,
        mtid: String?,
    ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0 {
        val appIcon = decAd.h
        val appIconUri = appIcon?.b
        if (appIcon == null || appIconUri == null) {
            val error = if (mtid != null) com.moloco.sdk.internal.error.a(mtid) else com.moloco.sdk.internal.error.a("UNKNOWN_MTID")
            (second as com.moloco.sdk.internal.error.b_2).a("DEC_LOADED_WITH_NO_APP_ICON", error)
            MolocoLogger.debug("DECLoaderImpl", "can't precache DEC: appIconUri is null")
            return decAd
        }
        val mediaCache = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.o
        // Loads the icon on the IO dispatcher.
        val loadResult = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ab.E_2.T(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j(appIconUri, mediaCache, null),
                hb.d.d,
                continuation,
            )
        } as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i
        // On success a new icon is built from the original icon's a and c fields plus the local
        // file's absolute path. All other fields of decAd are copied unchanged into the new
        // instance.
        if (loadResult is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h_2) {
            val cachedIcon = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.C0(
                appIcon.a,
                loadResult.a.absolutePath,
                appIcon.c,
            )
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0(
                decAd.a, decAd.b, decAd.c, decAd.d, decAd.e, decAd.f, decAd.g, cachedIcon, decAd.i,
            )
        }
        (second as com.moloco.sdk.internal.error.b_2).a(
            "DEC_FAILED_TO_LOAD",
            if (mtid != null) com.moloco.sdk.internal.error.a(mtid) else com.moloco.sdk.internal.error.a("UNKNOWN_MTID"),
        )
        val message = "dec loading error: " + loadResult + ": `Not found` for " + appIconUri
        MolocoLogger.debug("DECLoaderImpl", message)
        return decAd
    }

    /**
     * The compareAndSet from NOT_RUN to STARTED lets the delegate in second be called at most once
     * for each state object in first. Later calls get the shared P_2.b instance when it is set, or
     * a new P_2 otherwise.
     */
    override fun call(): ListenableFuture<*> {
        val notRun = com.google.common.util.concurrent.F_2.NOT_RUN
        val started = com.google.common.util.concurrent.F_2.STARTED
        if (!(first as com.google.common.util.concurrent.G_2).compareAndSet(notRun, started)) {
            val cancelled = com.google.common.util.concurrent.P_2.b
            if (cancelled != null) {
                return cancelled
            }
            return com.google.common.util.concurrent.P_2()
        }
        return (second as com.google.common.util.concurrent.A_2).call()
    }

    /**
     * Every kind forwards the error to the object in first. There is no per-kind branch.
     */
    fun onShowError(internalError: com.moloco.sdk.internal.A_2) {
        when (kind) {
            else -> (first as com.moloco.sdk.internal.publisher.b_2).a(internalError)
        }
    }

    /**
     * The ad is held weakly, so nothing happens once it has been collected. Otherwise its h object
     * is passed to three helper calls.
     */
    override fun e() {
        val ad = ((first as X2.d).c_3 as WeakReference<*>).get() as R8.g?
        if (ad != null) {
            val h = ad.h
            y9.n.V(h)
            y9.n.w(h.b)
            y9.n.w(h.c)
        }
    }

    /**
     * Kind 27 hands the result to n9.a.b. Every other kind pings the fallback tracking URL when
     * the result is accepted, and then always forwards the result to the listener in second.
     */
    override fun execute(o1: Any?) {
        when (kind) {
            27 -> n9.a.b(this, o1)
            else -> {
                val result = o1 as y9.f
                if (result.a) {
                    val queryParameter = (first as Uri).getQueryParameter("fallbackTrackingUrl")
                    val trackingUrl = y9.m.c(queryParameter)
                    // A missing or empty fallbackTrackingUrl parameter, after y9.m.c, skips the
                    // request. The result is still forwarded below.
                    if (trackingUrl != null && trackingUrl.length != 0) {
                        val request = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.g(trackingUrl, 14)
                        val sdk = O8.b_2.b
                        // The User-Agent header is added only when the SDK instance exists and the
                        // agent string is non-empty. Otherwise the request goes out without it.
                        val userAgent = if (sdk != null) UserAgentManager.getUserAgent(sdk.b) else null
                        if (!TextUtils.isEmpty(userAgent)) {
                            (request.d_3 as HashMap<Any?, Any?>)["User-Agent"] = userAgent
                        }
                        request.n()
                    }
                }
                y9.l.b(result, second as y9.d)
            }
        }
    }

    /**
     * Does nothing if the weakly held ad is gone. Otherwise it calls a() on the ad's h object.
     */
    override fun f() {
        val ad = ((first as X2.d).c_3 as WeakReference<*>).get() as R8.g?
        if (ad != null) {
            ad.h.a()
        }
    }

    /**
     * The compareAndSet from false to true lets tracker.a(8) run only on the first click for each
     * tracker. The notifyAdClicked call and the posted H2.g(19, ad, k_) still happen on every
     * click while the ad is alive.
     */
    override fun g(k_: y9.k_2) {
        val ad = ((first as X2.d).c_3 as WeakReference<*>).get() as R8.g?
        if (ad != null) {
            val tracker = ad.f
            if ((tracker.j as AtomicBoolean).compareAndSet(false, true)) {
                tracker.a(8)
            }
            val os = arrayOfNulls<Any>(0)
            m5.h_2.f(ad.b, "notifyAdClicked", *os)
            y9.l.a(H2.g(19, ad, k_))
        }
    }

    /**
     * Builds one rollout entry per element of g1. Any JSONException while reading an element is
     * wrapped in Y2.d, which aborts the whole parse. Entries go into a HashSet, so equal results
     * collapse into one.
     */
    @Throws(Y2.d::class)
    fun parseRollouts(e1: Z2.e): c3.d {
        val g1 = e1.g
        val f1 = e1.f
        val set = HashSet<Any?>()
        var i1 = 0
        while (i1 < g1.length()) {
            try {
                val jsonObject = g1.getJSONObject(i1)
                val string = jsonObject.getString("rolloutId")
                val jsonArray = jsonObject.getJSONArray("affectedParameterKeys")
                if (jsonArray.length() > 1) {
                    String.format(
                        "Rollout has multiple affected parameter keys." +
                            "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                        string,
                        jsonArray,
                    )
                }
                // Only the first affected key is used, and an empty array yields "". For example,
                // keys ["a","b"] produce parameterKey "a".
                val s1 = jsonArray.optString(0, "")
                // The value is looked up in the config in first, then in the config in second, and
                // defaults to "" when neither has the key. A lookup that throws JSONException
                // counts as missing.
                val e2 = (first as Z2.c).c()
                var string1: String? = null
                if (e2 != null) {
                    string1 = try {
                        e2.b.getString(s1)
                    } catch (_: JSONException) {
                        null
                    }
                }
                if (string1 == null) {
                    val e3 = (second as Z2.c).c()
                    var s2: String? = null
                    if (e3 != null) {
                        try {
                            s2 = e3.b.getString(s1)
                        } catch (_: JSONException) {
                        }
                    }
                    string1 = s2 ?: ""
                }
                val builder = c3.b_2()
                if (string == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.a = string
                val variantId = jsonObject.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.b = variantId
                if (s1 == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.c = s1
                builder.d = string1
                builder.e = f1
                // Sets bit 1 of f and leaves the other bits as they were.
                builder.f = (builder.f.toInt() or 1).toByte()
                set.add(builder.a())
                i1++
            } catch (e: JSONException) {
                throw Y2.d("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return c3.d(set)
    }

    /**
     * Notifies the ad of the privacy-sheet request and posts H2.g(21, ad, v), but only while the
     * weakly held ad is still reachable.
     */
    override fun i(v: r9.V) {
        val holder = first as X2.d
        val ad = (holder.c_3 as WeakReference<*>).get() as R8.g?
        if (ad != null) {
            val os = arrayOfNulls<Any>(0)
            m5.h_2.f(ad.b, "onOpenPrivacySheet", *os)
            y9.l.a(H2.g(21, ad, v))
        }
    }

    /**
     * Returns the int only for an N0_2 holder and null for any other holder type. readHeapString
     * relies on that null to treat missing count or offset fields as absent.
     */
    fun getIntValue(): Int? {
        val holder = second as Kb.d
        if (holder is N0_2) {
            return holder.c
        }
        return null
    }

    /**
     * Long counterpart of getIntValue; it returns null unless the holder is O0.
     */
    fun getLongValue(): Long? {
        val holder = second as Kb.d
        if (holder is O0) {
            return holder.c
        }
        return null
    }

    /**
     * Picks the flow that matches the current subtype of the state in first. A null state gives
     * the fallback built in the kind 23 constructor, and any unlisted subtype throws Aa.g.
     */
    override fun l(): db.r0 {
        val value = (first as db.t0).value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.F_2?
        return when (value) {
            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.B_2 -> value.a.i.e_3 as db.b0_2
            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.C_2 -> value.a.e.e_3 as db.b0_2
            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.D_2 -> value.a.z.g_2 as db.t0
            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.E_2 -> value.a.l()
            null -> second as db.t0
            else -> throw Aa.g()
        }
    }

    /**
     * Both keys must be non-empty, and TextUtils.isEmpty also treats null as empty. Otherwise, or
     * when no database helper can be made, this logs and returns null instead of an empty list.
     */
    override fun loadFromDB(e1: String?, f1: String?): List<Any?>? {
        if (!TextUtils.isEmpty(e1) && !TextUtils.isEmpty(f1)) {
            val helper = getDbHelper()
            if (helper == null) {
                T4.e.a.e("RMonitor_link", "load from db fail for db helper is null.")
                return null
            }
            val x1 = createLinkRecord()
            x1.e = e1
            x1.f = f1
            val e2 = K4.e()
            e2.a = x1
            val a1 = B4.a(this, 11)
            // The query carries a fresh link record with e and f replaced by the two keys. The
            // result is cast to a list of va_2 records.
            return helper.e.f(e2, a1) as ArrayList<va_2>
        }
        T4.e.a.e("RMonitor_link", "load from db fail for invalid params.")
        return null
    }

    /**
     * An object id of 0 gives null without touching the graph. Only P0_2 holders carry an id at
     * all.
     */
    fun resolveHeapObject(): K_2? {
        val holder = second as Kb.d
        if (holder is P0_2) {
            val objectId = holder.c
            if (objectId != 0L) {
                return (first as K0.j).k(objectId)
            }
        }
        return null
    }

    /**
     * Creates the helper lazily and caches it in second. Creation runs only while no helper is
     * cached and d3.c() is non-null, and e?.c() is called once, right after creation. If the
     * context is still null, this returns null and a later call tries again.
     */
    fun getDbHelper(): J4.c? {
        val context = d3.c()
        if (second == null && context != null) {
            val f1 = J4.c.f
            val context1 = d3.c()
            val helper = f1.C(context1)
            second = helper
            val e1 = helper.e
            e1?.c()
        }
        return second as J4.c?
    }

    /**
     * The lookup runs under the flag's lock, so concurrent callers do not race on it. After a
     * ClassNotFoundException the flag stays set, and every later call returns null without trying
     * again.
     */
    fun createExtractor(vararg os: Any?): b1.i? {
        val loadFailed = second as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(loadFailed) {
            if (!(second as AtomicBoolean).get()) {
                try {
                    constructor = (first as androidx.media3.extractor.ts.a).b()
                } catch (e1: ClassNotFoundException) {
                    (second as AtomicBoolean).set(true)
                } catch (e1: Exception) {
                    // Errors other than a missing class are not remembered. They are rethrown, so
                    // the next call tries loading again.
                    throw RuntimeException("Error instantiating extension", e1)
                }
            }
        }
        val extractorConstructor = constructor ?: return null
        // Instantiation runs outside the lock. Its failures are wrapped as IllegalStateException
        // and do not set the flag.
        try {
            return extractorConstructor.newInstance(*os) as b1.i
        } catch (e1: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e1)
        }
    }

    /**
     * Turns system-bar insets into padding and margins based on the flags in c.b. It stores the
     * top, bottom and gesture insets on that object and returns compat unchanged. Example:
     * insets.left 24, d.a 16, d.b 8, flag p set and a2 false gives paddingLeft 16 + 24 = 40.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val d = second as A7.i
        val a1 = d.a
        val c = first as Y1.b_2
        val insets: Insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        val insets1: Insets = compat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val top = insets.top
        val b2 = c.b
        b2.w = top
        val a2 = com.google.android.material.internal.p_2.a(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val o1 = b2.o
        // When o is set, the bottom padding becomes the window's bottom inset plus d.c. That inset
        // is also stored in v for later use.
        if (o1) {
            b2.v = compat.systemWindowInsetBottom
            paddingBottom = b2.v + d.c
        }
        val b3 = d.b
        if (b2.p) {
            // a2 swaps which of d.a and d.b is added on each side. Left uses b when a2 is true,
            // and right uses b when a2 is false.
            paddingLeft = (if (a2) b3 else a1) + insets.left
        }
        if (b2.q) {
            paddingRight = (if (a2.not()) b3 else a1) + insets.right
        }
        // Each margin is written only when it differs from its inset, and i1 records whether
        // anything changed. Assigning layoutParams again requests a new layout, so this happens
        // only when a margin actually changed.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var i1 = false
        val s1 = b2.s
        if (s1) {
            val left = layoutParams.leftMargin
            val left2 = insets.left
            if (left != left2) {
                layoutParams.leftMargin = left2
                i1 = true
            }
        }
        if (b2.t) {
            val rightMargin = layoutParams.rightMargin
            val rightMargin2 = insets.right
            if (rightMargin != rightMargin2) {
                layoutParams.rightMargin = rightMargin2
                i1 = true
            }
        }
        if (b2.u) {
            val topMargin = layoutParams.topMargin
            val top2 = insets.top
            if (topMargin != top2) {
                layoutParams.topMargin = top2
                i1 = true
            }
        }
        if (i1) {
            view.layoutParams = layoutParams
        }
        // Top padding is always kept. Only left, right and bottom can change here.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val a3 = c.a
        if (a3) {
            b2.m = insets1.bottom
        }
        // r() runs only when the bottom inset or the gesture inset was just stored.
        if (o1 || a3) {
            b2.r()
        }
        return compat
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Only the response code 0, the library's OK, starts work. The client and context are handed
     * to a new thread rather than used on the callback thread.
     */
    override fun onInstallReferrerSetupFinished(i1: Int) {
        if (i1 != 0) return
        Thread(androidx.media3.common.util.b_2(11, first as InstallReferrerClient, second as Context)).start()
    }

    override fun p(s_: r9.s_2) {
        (second as e9.f).a(s_)
    }

    /**
     * Builds a record stamped with the current process name, the product id in first,
     * ch.a(context) and ch.f. loadFromDB and saveToDB then overwrite fields of this record as they
     * need.
     */
    fun createLinkRecord(): com.tencent.bugly.proguard.x0 {
        val context = d3.c()
        val x1 = com.tencent.bugly.proguard.x0()
        x1.b = ProcessUtil.Companion.getCurrentProcessName(context)
        x1.a = first as String
        x1.e = ch.a(context)
        x1.f = ch.f
        return x1
    }

    /**
     * Every kind forwards the ad to c on the object in first.
     */
    fun relayAd(ad: MolocoAd) {
        when (kind) {
            else -> (first as com.moloco.sdk.internal.publisher.b_2).c(ad)
        }
    }

    /**
     * Every kind forwards the update to d on the object in first.
     */
    fun relayAdUpdate(ad: MolocoAd) {
        when (kind) {
            else -> (first as com.moloco.sdk.internal.publisher.b_2).d(ad)
        }
    }

    /**
     * A null record returns false without opening the helper. A return code of -1 or -2 is logged
     * and counts as failure, and any other code counts as success.
     */
    override fun saveToDB(b2: va_2?): Boolean {
        if (b2 != null) {
            val helper = getDbHelper()
            if (helper == null) {
                T4.e.a.e("RMonitor_link", "save record {" + b2.b + ", " + b2.e + "} to db fail for db helper is null.")
                return false
            }
            val x1 = createLinkRecord()
            val e1 = K4.e()
            e1.a = x1
            e1.b = b2
            val a1 = D4.a.A
            val ret = helper.e.b(e1, a1)
            if (ret == -2 || ret == -1) {
                T4.e.a.e("RMonitor_link", "save record {" + b2.b + ", " + b2.e + "} to db fail for ret = " + ret)
            }
            if (ret != -1 && ret != -2) {
                return true
            }
        }
        return false
    }

    /**
     * The map keeps a (total, count) pair per id. An existing entry grows by one call to sizeOf:
     * for example (100, 2) with a size of 30 becomes (130, 3). A size of -1 means the size has not
     * been computed yet.
     */
    fun recordLinkCount(id: Long, parentId: Long) {
        val counts = first as LinkedHashMap<Long, Aa.n<*, *>>
        val entry = counts[id]
        val sizeOf = second as Db.c<Any?, Any?>
        val size: Int
        if (entry != null) {
            val total = (entry.b as Number).toInt()
            val count = (entry.c as Number).toInt()
            size = (sizeOf.invoke(id) as Number).toInt()
            counts[id] = Aa.n(total + size, count + 1)
        } else {
            size = -1
        }
        if (parentId != 0L) {
            val pending: ArrayList<Long> = Ba.v_2.V(id)
            if (parentId != 0L) {
                if (counts.containsKey(parentId)) {
                    val iterator = pending.iterator()
                    if (iterator.hasNext()) {
                        iterator.next().toLong()
                        throw NullPointerException()
                    }
                    // The child's size is computed at most once per call, reusing the value from
                    // above when it is present.
                    val childSize = if (size == -1) (sizeOf.invoke(id) as Number).toInt() else size
                    val parentEntry = m5.h_2.u(counts, parentId) as Aa.n<*, *>
                    val parentTotal = (parentEntry.b as Number).toInt()
                    val parentCount = (parentEntry.c as Number).toInt()
                    counts[parentId] = Aa.n(parentTotal + childSize, parentCount + 1)
                    pending.clear()
                } else {
                    pending.add(parentId)
                }
                throw NullPointerException()
            }
            val iterator = pending.iterator()
            if (iterator.hasNext()) {
                iterator.next().toLong()
                throw NullPointerException()
            }
        }
    }

    /**
     * Only kind 9 shows the wrapped delegate's text. Every other kind uses the default Object
     * text.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> (second as com.google.common.util.concurrent.A_2).toString()
            else -> super.toString()
        }
    }

    /**
     * Returns null for a null reference, for an id the graph cannot resolve, or for a non-String
     * instance. A count of 0 gives "". A char array is decoded by offset and count, a byte array
     * as UTF-8, and any other backing type throws.
     */
    fun readHeapString(): String? {
        val holder = second as Kb.d
        if (holder is P0_2) {
            val objectId = holder.c
            if (objectId == 0L) {
                return null
            }
            val heapObject = (first as K0.j).o(objectId)
            if (heapObject != null) {
                val instance = if (heapObject is H_2) heapObject else null
                if (instance != null && instance.g() == "java.lang.String") {
                    val count = instance.e("java.lang.String", "count")?.c?.getIntValue()
                    if (count == null || count != 0) {
                        val valueField = instance.e("java.lang.String", "value")!!
                        val valueObject = valueField.c.resolveHeapObject()!!
                        val record = valueObject.d()
                        if (record is X_2) {
                            val offset = instance.e("java.lang.String", "offset")?.c?.getIntValue()
                            val chars: CharArray
                            // Without both count and offset, the whole backing array is used. With
                            // both, the end is clamped: offset 2, count 5 and array size 6 give
                            // chars 2 to 5.
                            if (count != null && offset != null) {
                                // Clamp the end of the range to the backing array.
                                val end = if (offset + count > record.a.size) record.a.size else offset + count
                                chars = record.a.copyOfRange(offset, end)
                            } else {
                                chars = record.a
                            }
                            return String(chars)
                        }
                        if (record is W_2) {
                            return String(record.a, Charset.forName("UTF-8"))
                        }
                        throw UnsupportedOperationException(
                            "'value' field " + instance.e("java.lang.String", "value")!!.c +
                                " was expected to be either a char or byte array in string instance with id " +
                                instance.e,
                        )
                    }
                    return ""
                }
            }
        }
        return null
    }

    /**
     * Walks the file record by record: each header has a tag byte, a timestamp and an unsigned
     * length. Requested tags go to the listener, and other records are passed over. Returns the
     * reader position once the source is exhausted, and the file is closed by use in every case.
     */
    @Throws(FileNotFoundException::class)
    fun readHeapDumpRecords(recordTags: AbstractSet<*>, listener: F0_2): Long {
        val header = second as N
        val file = (first as C9.b_2).b
        val source = com.android.billingclient.api.B_2.j(com.android.billingclient.api.B_2.P(FileInputStream(file)))
        return source.use {
            val reader = f0_2(header, source)
            val typeSizes = reader.c
            val identifierSize = reader.b
            reader.i(header.a_4)
            // Entry 2 of the type sizes is the reference width used to size every root record
            // below.
            val referenceSize = typeSizes[2]
            while (!source.exhausted()) {
                val tag = reader.g()
                // Skip the record timestamp.
                reader.i(4)
                // Masking reads the length as unsigned, so a raw -1 becomes 4294967295 rather than
                // a negative count.
                val length = reader.d().toLong() and 0xffffffffL
                when (tag) {
                    1 -> if (recordTags.contains(g0_2.STRING_IN_UTF8)) listener.a(g0_2.STRING_IN_UTF8, length, reader) else reader.j(length)
                    2 -> if (recordTags.contains(g0_2.LOAD_CLASS)) listener.a(g0_2.LOAD_CLASS, length, reader) else reader.j(length)
                    4 -> if (recordTags.contains(g0_2.STACK_FRAME)) listener.a(g0_2.STACK_FRAME, length, reader) else reader.j(length)
                    5 -> if (recordTags.contains(g0_2.STACK_TRACE)) listener.a(g0_2.STACK_TRACE, length, reader) else reader.j(length)
                    // Tags 12 and 28 hold nested sub-records. They are read until the reader has
                    // moved length bytes past the segment start.
                    12, 28 -> {
                        val segmentStart = reader.a_4
                        var previousTag = 0
                        var previousPosition = 0L
                        while (true) {
                            val position = reader.a_4
                            if (position - segmentStart >= length) {
                                break
                            }
                            // Each sub-tag is either handed to the listener or passed over with a
                            // byte count built from the reference or identifier size. An unknown
                            // sub-tag throws, naming the previous tag and its position to help
                            // locate the corruption.
                            val subTag = reader.g()
                            when (subTag) {
                                255 -> if (recordTags.contains(g0_2.ROOT_UNKNOWN)) listener.a(g0_2.ROOT_UNKNOWN, -1L, reader) else reader.i(referenceSize)
                                1 -> if (recordTags.contains(g0_2.ROOT_JNI_GLOBAL)) listener.a(g0_2.ROOT_JNI_GLOBAL, -1L, reader) else reader.i(referenceSize + referenceSize)
                                2 -> if (recordTags.contains(g0_2.ROOT_JNI_LOCAL)) listener.a(g0_2.ROOT_JNI_LOCAL, -1L, reader) else reader.i(referenceSize + 8)
                                3 -> if (recordTags.contains(g0_2.ROOT_JAVA_FRAME)) listener.a(g0_2.ROOT_JAVA_FRAME, -1L, reader) else reader.i(referenceSize + 8)
                                4 -> if (recordTags.contains(g0_2.ROOT_NATIVE_STACK)) listener.a(g0_2.ROOT_NATIVE_STACK, -1L, reader) else reader.i(referenceSize + 4)
                                5 -> if (recordTags.contains(g0_2.ROOT_STICKY_CLASS)) listener.a(g0_2.ROOT_STICKY_CLASS, -1L, reader) else reader.i(referenceSize)
                                6 -> if (recordTags.contains(g0_2.ROOT_THREAD_BLOCK)) listener.a(g0_2.ROOT_THREAD_BLOCK, -1L, reader) else reader.i(referenceSize + 4)
                                7 -> if (recordTags.contains(g0_2.ROOT_MONITOR_USED)) listener.a(g0_2.ROOT_MONITOR_USED, -1L, reader) else reader.i(referenceSize)
                                8 -> if (recordTags.contains(g0_2.ROOT_THREAD_OBJECT)) listener.a(g0_2.ROOT_THREAD_OBJECT, -1L, reader) else reader.i(referenceSize + 8)
                                137 -> if (recordTags.contains(g0_2.ROOT_INTERNED_STRING)) listener.a(g0_2.ROOT_INTERNED_STRING, -1L, reader) else reader.i(referenceSize)
                                138 -> if (recordTags.contains(g0_2.ROOT_FINALIZING)) listener.a(g0_2.ROOT_FINALIZING, -1L, reader) else reader.i(referenceSize)
                                139 -> if (recordTags.contains(g0_2.ROOT_DEBUGGER)) listener.a(g0_2.ROOT_DEBUGGER, -1L, reader) else reader.i(referenceSize)
                                140 -> if (recordTags.contains(g0_2.ROOT_REFERENCE_CLEANUP)) listener.a(g0_2.ROOT_REFERENCE_CLEANUP, -1L, reader) else reader.i(referenceSize)
                                141 -> if (recordTags.contains(g0_2.ROOT_VM_INTERNAL)) listener.a(g0_2.ROOT_VM_INTERNAL, -1L, reader) else reader.i(referenceSize)
                                142 -> if (recordTags.contains(g0_2.ROOT_JNI_MONITOR)) listener.a(g0_2.ROOT_JNI_MONITOR, -1L, reader) else reader.i(referenceSize + 8)
                                144 -> if (recordTags.contains(g0_2.ROOT_UNREACHABLE)) listener.a(g0_2.ROOT_UNREACHABLE, -1L, reader) else reader.i(referenceSize)
                                32 -> if (recordTags.contains(g0_2.CLASS_DUMP)) listener.a(g0_2.CLASS_DUMP, -1L, reader) else reader.k()
                                33 -> if (recordTags.contains(g0_2.INSTANCE_DUMP)) {
                                    listener.a(g0_2.INSTANCE_DUMP, -1L, reader)
                                } else {
                                    // When an instance dump is not requested, a fixed header and
                                    // two identifiers are passed over. Then the reader is advanced
                                    // by the int read next.
                                    reader.i(f0_2.i + identifierSize + identifierSize)
                                    reader.i(reader.d())
                                }
                                34 -> if (recordTags.contains(g0_2.OBJECT_ARRAY_DUMP)) {
                                    listener.a(g0_2.OBJECT_ARRAY_DUMP, -1L, reader)
                                } else {
                                    reader.i(f0_2.i + identifierSize)
                                    reader.i(reader.d() * identifierSize + identifierSize)
                                }
                                35 -> if (recordTags.contains(g0_2.PRIMITIVE_ARRAY_DUMP)) {
                                    listener.a(g0_2.PRIMITIVE_ARRAY_DUMP, -1L, reader)
                                } else {
                                    reader.i(f0_2.i + identifierSize)
                                    // For primitive arrays the element count is multiplied by the
                                    // size of the element type read from the next byte.
                                    reader.i(reader.d() * typeSizes[reader.g()])
                                }
                                195 -> throw UnsupportedOperationException(g0_2.PRIMITIVE_ARRAY_NODATA.toString() + " cannot be parsed")
                                254 -> if (recordTags.contains(g0_2.HEAP_DUMP_INFO)) listener.a(g0_2.HEAP_DUMP_INFO, -1L, reader) else reader.i(identifierSize + identifierSize)
                                else -> throw IllegalStateException(
                                    "Unknown tag " + String.format("0x%02x", subTag) + " at " + position +
                                        " after " + String.format("0x%02x", previousTag) + " at " + previousPosition,
                                )
                            }
                            previousPosition = position
                            previousTag = subTag
                        }
                    }
                    // The end tag is reported only when requested. Otherwise, unlike other tags,
                    // its body is not passed over.
                    44 -> if (recordTags.contains(g0_2.HEAP_DUMP_END)) listener.a(g0_2.HEAP_DUMP_END, length, reader)
                    else -> reader.j(length)
                }
            }
            reader.a_4
        }
    }

    /**
     * Sends with the stored context unchanged and adds no code or timestamp.
     */
    fun logSimpleEvent(zzjg1: zzjg?) {
        try {
            sendLogEvent(zzjg1, this.first as zzkb)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Applies code i1 and saves it into first, so this and every later event carry it. Then it
     * sends through logSimpleEvent.
     */
    fun logCodedEvent(zzjg1: zzjg?, i1: Int) {
        try {
            val zzjz1 = (first as zzkb).zzq() as zzjz
            zzjz1.zzc(i1)
            this.first = zzjz1.zzi() as zzkb
            logSimpleEvent(zzjg1)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Code i1 is saved into first, but a non-zero l1 is applied only to the copy sent now. For
     * example, l1 = 0 sends exactly the saved context.
     */
    fun logCodedTimedEvent(zzjg1: zzjg?, i1: Int, l1: Long) {
        try {
            val zzjz1 = (first as zzkb).zzq() as zzjz
            zzjz1.zzc(i1)
            var zzkb1 = zzjz1.zzi() as zzkb
            this.first = zzkb1
            if (l1 != 0L) {
                val zzjz3 = zzkb1.zzq() as zzjz
                zzjz3.zze(l1)
                zzkb1 = zzjz3.zzi() as zzkb
            }
            sendLogEvent(zzjg1, zzkb1)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Like logTimedEvent but without the code step, so first is never changed here.
     */
    fun logFlaggedEvent(event: zzjg?, l1: Long, z: Boolean) {
        try {
            val zzje1 = event!!.zzq() as zzje
            val zzkj1 = event.zze().zzq() as zzkj
            zzkj1.zza(z)
            zzje1.zzd(zzkj1)
            val zzjg2 = zzje1.zzi() as zzjg
            val c: zzkb
            if (l1 == 0L) {
                c = this.first as zzkb
            } else {
                val zzjz1 = (this.first as zzkb).zzq() as zzjz
                zzjz1.zze(l1)
                c = zzjz1.zzi() as zzkb
            }
            sendLogEvent(zzjg2, c)
        } catch (e1: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * While the controller's queue has an entry, it calls g() and schedules e9.a(controller, 2),
     * then stops. Only an empty queue falls through to a(), whose branch depends on kind.
     */
    override fun d() {
        val controller = second as e9.f
        if (controller.g_2.peek() != null) {
            controller.g()
            y9.m.d(controller.m_2, e9.a(controller, 2))
            return
        }
        a()
    }

    /**
     * Every kind hands the throwable to m5.h_2.h.
     */
    override fun c(e1: Throwable) {
        m5.h_2.h(e1)
    }

    /**
     * Kind 14 passes the message through, and every other kind passes null in its place.
     */
    fun relayAdWithMessage(ad: MolocoAd, s1: String?) {
        when (kind) {
            14 -> (first as com.moloco.sdk.internal.publisher.b_2).b(ad, s1)
            else -> (first as com.moloco.sdk.internal.publisher.b_2).b(ad, null)
        }
    }

    /**
     * Kind 16 forwards the error and then destroys the object in second. Kinds 17 and 18 forward
     * to first, and other kinds forward to second.
     */
    override fun a(c1: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c) {
        when (kind) {
            16 -> {
                (first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2).a(c1)
                (second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x_2).destroy()
            }
            17 -> (first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i).a(c1)
            18 -> (first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i).a(c1)
            else -> (second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i).a(c1)
        }
    }

    /**
     * Kinds 17 and 18 ignore a1 and report a timeout error chosen by the stored creative type.
     * Template types 4 to 6, type 7 and a null type are only logged, and an unmapped value throws
     * Aa.g. Other kinds forward a1 to second unchanged.
     */
    override fun l(a1: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a) {
        when (kind) {
            17 -> {
                val d: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i0_2 =
                    second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i0_2
                val creativeType = d.creativeType
                val i1 = if (creativeType == null) -1
                else com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a0_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$o`[creativeType.ordinal]
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i
                when (i1) {
                    -1 -> MolocoLogger.error(d.q, "creativeType is null", Throwable())
                    1 -> c.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    2 -> c.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    3 -> c.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    4, 5, 6 -> MolocoLogger.error(
                        d.q,
                        "Template creative types should not be used with AggregatedBanner. Use TemplateBannerView instead.",
                    )
                    7 -> MolocoLogger.error(d.q, "Unknown creative type for timeout error")
                    else -> throw Aa.g()
                }
            }
            18 -> {
                val creativeType = (second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r0).h
                val i1 = if (creativeType == null) -1
                else com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k0_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$o`[creativeType.ordinal]
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i
                when (i1) {
                    -1 -> MolocoLogger.error("AggregatedFullscreenAd", "creativeType is null")
                    1 -> c.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    2 -> c.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    3 -> c.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    4, 5, 6 -> MolocoLogger.error(
                        "AggregatedFullscreenAd",
                        "Template creative types should not be used with AggregatedFullscreenAd. Use TemplateFullscreenAd instead.",
                    )
                    7 -> MolocoLogger.error(
                        "AggregatedFullscreenAd",
                        "Failed to resolve creative type for the ad. Please check the ad markup and ensure it follows the expected format.",
                    )
                    else -> throw Aa.g()
                }
            }
            else -> (second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i).l(a1)
        }
    }

    /**
     * Records a metric with the viewable and attached states, then runs the JavaScript call. For
     * example, visible false runs "setIsViewable(false)", and the bridge callback receives the
     * same flag.
     */
    fun onViewVisibilityChanged(visible: Boolean) {
        MolocoLogger.info(
            "TemplateBridgeImpl",
            "viewVisible: $visible called, invoking setIsViewable in WebView",
        )
        val event = com.moloco.sdk.acm.h_2("template_bridge_view_visible_invoked")
        event.a("viewable", visible.toString())
        val webView = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.j
        event.a("attached", webView.isAttachedToWindow.toString())
        (second as com.moloco.sdk.acm.recorder.c).a(event)
        webView.evaluateJavascript(
            "setIsViewable($visible)",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.a(this, visible),
        )
    }

    /**
     * Kind 16 forwards to first if it is set. Other kinds act only when the compareAndSet on k
     * from true to false succeeds, which needs c() to have set the flag first. The ad is then told
     * e() and an R8.b_2(ad, 2) is posted.
     */
    override fun b() {
        when (kind) {
            16 -> {
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2?
                c?.b()
            }
            else -> {
                val controller = second as e9.f
                if (controller.k.compareAndSet(true, false)) {
                    val ad = (controller.d.c_3 as WeakReference<*>).get() as R8.g?
                    if (ad != null) {
                        ad.e()
                        y9.l.a(R8.b_2(ad, 2))
                    }
                }
            }
        }
    }

    /**
     * Kinds 15 to 18 only log or forward to first when first is non-null. Kind 20 starts
     * collecting playlist events before notifying second. Any other kind calls d() on the
     * controller in second.
     */
    override fun a() {
        when (kind) {
            15 -> {
                MolocoLogger.debug("InternalAdShowListenerImpl", "onCloseOrSkipButtonShown triggered in InternalAdShowListenerImpl")
            }
            16 -> {
                MolocoLogger.info("TemplateFullscreenAd", "Skip button shown, triggering listener callback")
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2?
                c?.a()
            }
            17 -> {
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i?
                c?.a()
            }
            18 -> {
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i?
                c?.a()
            }
            20 -> {
                MolocoLogger.info("WebviewAd", "Ad load successful, start collecting playlist item displaying events")
                val c = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c
                val e1 = c.e
                val d1 = c.d
                val i1 = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.i(e1, d1, null)
                ab.E_2.G(e1.e, null, null, i1, 3)
                (second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i).a()
            }
            else -> (second as e9.f).d()
        }
    }

    /**
     * Pairs with b(): only the first call while k is false sets it and posts R8.b_2(ad, 0).
     * Repeated calls before b() do nothing, as does a call made after the ad has been collected.
     */
    override fun c() {
        val controller = second as e9.f
        if (controller.k.compareAndSet(false, true)) {
            val ad = (controller.d.c_3 as WeakReference<*>).get() as R8.g?
            if (ad != null) {
                y9.l.a(R8.b_2(ad, 0))
            }
        }
    }
}
