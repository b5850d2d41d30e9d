/*
 * Pairs two m5.h_2 extents, and ZERO uses DefaultExtent.VALUE for both.
 */
package app.display

data class Size(@JvmField val width: m5.h_2, @JvmField val height: m5.h_2) {
    companion object {
        @JvmField
        val ZERO = Size(DefaultExtent.VALUE, DefaultExtent.VALUE)
    }
}
