/*
 * Packs many unrelated deferred actions into one callable. actionType picks a branch in invoke,
 * which casts subject and detail to the types that branch expects. Some branches only build log
 * text. Others fill a traffic record from a cursor, cache a thread name, create an AdSession,
 * forward an event, or copy device and location fields into protobuf builders. A wrong pairing of
 * type and values fails with ClassCastException only when invoked.
 */
package download

import android.content.Context
import android.database.Cursor
import android.graphics.PointF
import android.location.Location
import android.webkit.ConsoleMessage
import app.adapters.ThreadInfoSource
import common.Formatting
import dispatch.EventSink
import events.Event
import events.EventListener
import geo.LocationProvider
import io.bidmachine.DeviceInfo
import io.bidmachine.TargetingParams
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.t0
import io.bidmachine.u_2
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import network.NetworkError
import org.json.JSONObject
import params.CacheParams
import phases.AdPhaseContext
import sessions.AdSession
import traffic.TrafficRecord

// Deferred actions selected by actionType; subject and detail carry the captured values.
class DeferredLogAction : () -> Any {
    private val actionType: Int
    private val subject: Any?
    private val detail: Any?

    constructor(source: String?, message: ConsoleMessage) {
        // The console constructor stores the source as detail and the message as subject, the
        // reverse of the argument order.
        actionType = 9
        detail = source
        subject = message
    }

    /**
     * Any type without its own branch, including negative ones, falls to the held-media text built
     * from subject's file name and detail.
     */
    override fun invoke(): Any {
        when (actionType) {
            // Example: exception message "timeout" and url "u" give "Download failed (timeout):
            // u"; a null message prints as "null".
            0 -> return "Download failed (" + (subject as NetworkError).exception.message + "): " + detail as String
            1 -> {
                // The cursor must already sit on a row, and every column named below must exist in
                // its query.
                val cursor = detail as Cursor
                val dbid = cursor.getInt(cursor.getColumnIndex("_id"))
                val record = subject as TrafficRecord
                record.id = dbid
                record.processName = cursor.getString(cursor.getColumnIndex("process_name"))
                record.processLaunchId = cursor.getString(cursor.getColumnIndex("process_launch_id"))
                record.launchId = cursor.getString(cursor.getColumnIndex("launch_id"))
                record.type = cursor.getString(cursor.getColumnIndex("type"))
                record.host = cursor.getString(cursor.getColumnIndex("host"))
                record.frontState = cursor.getString(cursor.getColumnIndex("front_state"))
                record.netState = cursor.getString(cursor.getColumnIndex("net_state"))
                record.rx = cursor.getInt(cursor.getColumnIndex("rx"))
                record.tx = cursor.getInt(cursor.getColumnIndex("tx"))
                record.appVersion = cursor.getString(cursor.getColumnIndex("app_version"))
                record.hotPatchNum = cursor.getString(cursor.getColumnIndex("hot_patch_num"))
                // The user_data text must parse as a JSON object, otherwise JSONObject throws and
                // the record stays partly filled.
                val string = cursor.getString(cursor.getColumnIndex("user_data"))
                record.userData = JSONObject(string)
                return Unit
            }
            2 -> {
                val source = subject as ThreadInfoSource
                // A missing field or value gives an empty name; the name is stored in detail keyed
                // by the source and also returned.
                val threadName = source.findField(Thread::class.java.name, "name")?.value?.readString() ?: ""
                (detail as LinkedHashMap<Any?, Any?>).put(source, threadName)
                return threadName
            }
            3 -> {
                val phaseContext = subject as AdPhaseContext
                // Builds a new session from the phase context's owner, application context and
                // resolved service locator, with detail as its listener.
                return AdSession(
                    phaseContext.owner,
                    phaseContext.applicationContext,
                    phaseContext.serviceLocator.value,
                    detail as EventListener
                )
            }
            4 -> return (subject as io.bidmachine.n).c.getActionValue() + ". Collected cache params: " + Formatting.format(
                detail as CacheParams
            )
            5 -> {
                // The ifv is written only when it is non-null and non-blank; otherwise the builder
                // is left untouched.
                val ifv = (subject as t0).n_2.b
                if (ifv != null) {
                    val builder = detail as Device.Builder
                    if (!ifv.isBlank())
                        builder.setIfv(ifv)
                    ArrayList<Any?>()
                }
                return Unit
            }
            6 -> {
                // The lmt flag falls back to false when u_2.d is null.
                val ifa = u_2.a(detail as Context)
                val builder = subject as com.explorestack.protobuf.adcom.Context.Device.Builder
                builder.setIfa(ifa)
                builder.setLmt(u_2.d?.isLimitAdTrackingEnabled() ?: false)
                return Unit
            }
            7 -> {
                val info = subject as DeviceInfo
                // Mccmnc and carrier are each copied only when non-null and non-blank; an absent
                // one leaves that builder field as it was.
                val phoneMCCMNC = info.phoneMCCMNC
                val builder = detail as com.explorestack.protobuf.adcom.Context.Device.Builder
                if (phoneMCCMNC != null) {
                    if (!phoneMCCMNC.isBlank())
                        builder.setMccmnc(phoneMCCMNC)
                    ArrayList<Any?>()
                }
                val phoneCarrier = info.phoneCarrier
                if (phoneCarrier != null) {
                    if (!phoneCarrier.isBlank())
                        builder.setCarrier(phoneCarrier)
                    ArrayList<Any?>()
                }
                return Unit
            }
            // Example: subject "uniform" and point (0.5, 0.25) give "SimulateClick:
            // distribution=uniform, normalized=(0.5, 0.25)".
            8 -> return "SimulateClick: distribution=" + subject + ", normalized=(" + (detail as PointF).x + ", " + (detail as PointF).y + ')'
            9 -> {
                val message_ = detail as String?
                val str = if (message_ != null && message_.isNotEmpty()) " at ".plus(message_) else ""
                val cons = subject as ConsoleMessage
                return cons.message() + str + ":" + cons.lineNumber()
            }
            10 -> {
                (subject as EventSink).invoke(detail as Event)
                return Unit
            }
            // A null location leaves the builder untouched; otherwise latitude and longitude are
            // narrowed to Float, accuracy is truncated to Int and the fix time is copied.
            11 -> {
                val location = (subject as LocationProvider).invoke() as Location?
                if (location != null) {
                    val deviceLocation = detail as com.explorestack.protobuf.adcom.Context.Geo.Builder
                    deviceLocation.setLat(location.latitude.toFloat())
                    deviceLocation.setLon(location.longitude.toFloat())
                    deviceLocation.setAccur(location.accuracy.toInt())
                    deviceLocation.setLastfix(location.time)
                }
                return Unit
            }
            12 -> {
                // City, zip and location are each set only when present, so absent targeting data
                // keeps what the builder already held.
                val data = subject as TargetingParams.Data
                data.city?.let { (detail as com.explorestack.protobuf.adcom.Context.Geo.Builder).setCity(it) }
                data.zip?.let { (detail as com.explorestack.protobuf.adcom.Context.Geo.Builder).setZip(it) }
                data.deviceLocation?.let {
                    (detail as com.explorestack.protobuf.adcom.Context.Geo.Builder).setLat(it.latitude.toFloat())
                    (detail as com.explorestack.protobuf.adcom.Context.Geo.Builder).setLon(it.longitude.toFloat())
                }
                return Unit
            }
            else -> return "Hold media file " + (subject as File).name + ", holder: " + detail
        }
    }

    /**
     * Type 2: resolved thread names are cached in threadNames, keyed by the source.
     */
    constructor(threadInfo: ThreadInfoSource, nameIds: LinkedHashMap<*, *>, threadNames: LinkedHashMap<*, *>) {
        actionType = 2
        subject = threadInfo
        detail = threadNames
    }

    /**
     * General constructor for every other type; DownloadResultHandler passes type 0 with the
     * NetworkError as subject and the url as detail.
     */
    constructor(type: Int, subject: Any?, detail: Any?) {
        actionType = type
        this.subject = subject
        this.detail = detail
    }
}
