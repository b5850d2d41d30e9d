/*
 * Builds cleanup log text on demand, reading the shared counter only when invoked; CleanupJob uses
 * type 0.
 */
package download

import kotlin.jvm.internal.Ref.IntRef

class CleanupLogMessage(
    private val counter: IntRef,
    private val messageType: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (messageType) {
            0 -> "Cleanup unused files completed, removed count: " + counter.element
            else -> "Cleanup is finished, total removed count: " + counter.element
        }
    }
}
