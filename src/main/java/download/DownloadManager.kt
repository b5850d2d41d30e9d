/*
 * Bridges callback-based DownloadRequest into suspend functions. Each method suspends on a
 * cancellable continuation and wires a ContinuationCallback with a success handler and an error
 * handler. It then links the callback to the request and starts the request on the default
 * executor. downloadFile writes the body to a file through FileSink and resumes with DownloadData.
 * fetchData reads the response through ResponseReader and resumes with CallData.
 */
package download

import android.content.Context
import callbacks.ContinuationCallback
import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import network.DownloadRequest
import readers.ResponseReader
import sinks.FileSink

class DownloadManager(
    context: Context, tempDownloadDir: File,
    logger: Logger2
) {

    /**
     * Stored as the application context, so the manager does not hold on to a shorter-lived
     * context.
     */
    val context: Context = context.applicationContext

    val tempDownloadDir = tempDownloadDir

    val logger = logger

    suspend fun downloadFile(
        url: String,
        outputfile: File,
        timeout: Duration?
    ): Result<DownloadData?> = suspendCancellableCoroutine { continuation ->
        val cbResult = DownloadResultHandler(this, url, 0)
        // Both handlers carry the url for logging; type 0 maps the output file, type 1 the
        // NetworkError.
        val cbAbort = DownloadResultHandler(this, url, 1)
        val requestCallback = ContinuationCallback(continuation, cbResult, cbAbort)
        val dlOptions = FileSink().apply {
            outputFile = outputfile
            tempDir = tempDownloadDir
            appContext = context.applicationContext
        }
        val headers = HashMap<Any?, Any?>()
        val cookies = HashMap<Any?, Any?>()
        // A null timeout passes null as the limit; whole milliseconds truncate, so 2.5 seconds
        // becomes 2500.
        val requested = DownloadRequest(
            url,
            1,
            headers,
            cookies,
            3,
            timeout?.inWholeMilliseconds,
            null,
            dlOptions,
            requestCallback,
            null
        )
        // The link is set before execute, because completion may arrive on the executor any time
        // after it.
        requestCallback.request = requested
        logger.debug("DownloadManager", DownloadLogMessage(url, 0))
        requested.execute(DownloadRequest.defaultExecutor)
    }

    /**
     * Same flow as downloadFile, but without a start log, and the response is read by
     * ResponseReader instead of written to a file.
     */
    suspend fun fetchData(
        url: String,
        timeout: Duration?
    ): Result<CallData?> = suspendCancellableCoroutine { continuation ->
        val cbHandler =
            ContinuationCallback(continuation, CallDataResultFactory.onSuccess, CallDataResultFactory.onError)
        val headers = HashMap<Any?, Any?>()
        val cookies = HashMap<Any?, Any?>()
        val request = DownloadRequest(
            url,
            3,
            headers,
            cookies,
            3,
            timeout?.inWholeMilliseconds,
            null,
            ResponseReader(5),
            cbHandler,
            null
        )
        cbHandler.request = request
        request.execute(DownloadRequest.defaultExecutor)
    }
}
