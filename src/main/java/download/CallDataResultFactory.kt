/*
 * Turns the two arguments of a fetch completion into a Result. The success instance builds
 * CallData from the request's execution time and the headers map. The error instance unwraps the
 * NetworkError's exception. DownloadManager.fetchData hands the two shared instances to
 * ContinuationCallback.
 */
package download

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import network.DownloadRequest
import network.NetworkError

// Completion callbacks of a plain call: 0 handles success, anything else a network error.
class CallDataResultFactory(
    private val kind: Int
) : (Any?, Any?) -> Result<Any?> {
    override fun invoke(p1: Any?, p2: Any?): Result<Any?> {
        return when (kind) {
            0 -> {
                // A null request falls back to a zero duration and null headers to an empty map,
                // so a success always holds a CallData with non-null fields.
                val request: DownloadRequest? = p1 as DownloadRequest?
                val headers: Map<*, *>? = p2 as Map<*, *>?
                val time: Duration = request?.executionTime
                    ?: 0.toDuration(DurationUnit.MILLISECONDS)
                val finalHeaders = headers ?: emptyMap<Any?, Any?>()
                Result.success(CallData(time, finalHeaders))
            }
            else -> {
                // The cast requires p2 to be a NetworkError; any other value throws before a
                // Result is built.
                val error = p2 as NetworkError
                Result.failure(error.exception)
            }
        }
    }

    companion object {
        @JvmField
        val onSuccess = CallDataResultFactory(0)

        @JvmField
        val onError = CallDataResultFactory(1)
    }
}
