/*
 * Maps an integer code to a log line about a view, building the string only when invoke is called,
 * so callers can hand it over without paying for formatting up front.
 */
package app.visibility

import android.view.View
import kotlin.jvm.internal.Lambda

/** Lazily builds a log message about tracking [target]; [kind] selects the message. */
class ViewTrackingMessage(@JvmField val target: View?, @JvmField val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    /**
     * The target is inserted through string interpolation, so a null view prints as "null".
     */
    override fun invoke(): Any? {
        // Codes 0, 2 and 9 share the start text and 1 and 3 the stop text; any code outside 0..9,
        // negatives included, also yields the stop message.
        return when (kind) {
            0 -> "Start tracking - $target"
            1 -> "Stop tracking - $target"
            2 -> "Start tracking - $target"
            3 -> "Stop tracking - $target"
            4 -> "Check failed: view visibility (false), must be true - $target"
            5 -> "Check failed: view window focus (false), must be true - $target"
            6 -> "Check failed: view is completely clipped - $target"
            7 -> "Check failed: content or root layout not found - $target"
            8 -> "Check failed: view is out of current window - $target"
            9 -> "Start tracking - $target"
            else -> "Stop tracking - $target"
        }
    }
}
