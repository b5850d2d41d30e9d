/*
 * Completion handlers for DownloadManager.downloadFile, created per call with the manager and url
 * so each log entry names the url. On success the handler logs, then pairs the file with the
 * request's execution time. On failure it logs through DeferredLogAction type 0 and unwraps the
 * error's exception.
 */
package download

import java.io.File
import network.DownloadRequest
import network.NetworkError

// Completion callbacks of a file download: 0 handles success, anything else a network error.
class DownloadResultHandler(
    private val manager: DownloadManager,
    private val url: String,
    private val handlerType: Int
) : (DownloadRequest?, Any?) -> Result<Any?> {
    override fun invoke(request: DownloadRequest?, data: Any?): Result<Any?> {
        return when (handlerType) {
            0 -> {
                val file: File? = data as File?
                manager.logger.debug("DownloadManager", DownloadLogMessage(url, 1))
                // The success value is null when either the file or the execution time is null, so
                // callers must handle a success that holds null.
                val finalemsg = file?.let { result ->
                    request?.executionTime?.let { info ->
                        DownloadData(info, result)
                    }
                }
                Result.success(finalemsg)
            }
            else -> {
                val networkError: NetworkError = data as NetworkError
                manager.logger.error("DownloadManager", DeferredLogAction(0, networkError, url))
                Result.failure(networkError.exception)
            }
        }
    }
}
