/*
 * Reports a square size whose two sides both equal the larger screen dimension, read from the
 * context's display metrics on each call. Equality and hash depend only on the context, so two
 * factories over the same context compare equal.
 */
package app.display

import android.content.Context

class ScreenSizeFactory(@JvmField val context: Context) : SizeProvider {
    override fun createSizedCache(callback: s.i): Any {
        val metrics = context.resources.displayMetrics
        // Taking the maximum makes the result independent of orientation: a 1080x2400 display
        // gives 2400 for both width and height.
        val limit = PixelExtent(maxOf(metrics.widthPixels, metrics.heightPixels))
        return Size(limit, limit)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ScreenSizeFactory && context == other.context) return true
        return false
    }

    override fun hashCode(): Int = context.hashCode()
}
