package app.dispatch4

import com.smaato.sdk.ng.DeviceInfo
import com.smaato.sdk.ng.NextGen
import net.pubnative.lite.sdk.HyBid
import provider.AdEventListener

/**
 * Shared callback: builds gradient parse error messages and forwards the
 * stored value to an ad SDK once its device info has loaded.
 */
class MessageDispatcher(
    val payload: String,
    val kind: Int,  // selects the message in get() and the SDK in onInfoLoaded()
) : AdEventListener, DeviceInfo.Listener, net.pubnative.lite.sdk.DeviceInfo.Listener {

    override fun onInfoLoaded() {
        when (kind) {
            // Only kind 2 goes to NextGen; every other kind, 0 included, goes to HyBid.
            2 -> NextGen.d(payload)
            else -> HyBid.c(payload)
        }
    }

    override fun get(): Any =
        when (kind) {
            // Only kind 0 names the type; any other kind, 2 included, reports direction.
            0 -> "Incorrect gradient type parameter - $payload"
            else -> "Incorrect gradient direction parameter - $payload"
        }
}
