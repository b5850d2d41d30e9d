/*
 * The IntRef is shared with the caller, so the counts and bounds it holds are seen by both. Type 0
 * counts accepted files into it. Types 1 and 2 only read it as a bound and return null once the
 * index reaches it.
 */
package download

import java.io.File
import kotlin.jvm.internal.Ref.IntRef

// 0: accepts regular files and counts them; 1/2: steps an index up/down towards the counter.
class FileCountFilter(
    private val counter: IntRef,
    private val filterType: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (filterType) {
            0 -> {
                val isFile = (p1 as File).isFile
                if (isFile)
                    counter.element++
                isFile
            }
            1 -> {
                val index = (p1 as Number).toInt()
                // Example: with counter 3, type 1 maps 2 to 3 and 3 to null; with counter 0, type
                // 2 maps 1 to 0 and 0 to null.
                val nextIndex: Int? =
                    if (index < counter.element) index + 1
                    else null
                nextIndex
            }
            else -> {
                val index = (p1 as Number).toInt()
                val prevIndex: Int? =
                    if (index > counter.element) index - 1
                    else null
                prevIndex
            }
        }
    }
}
