/*
 * Runs as a suspend block over a DownloadCache. It walks the direct entries of the cache directory
 * and counts regular files through FileCountFilter type 0. Each counted file is passed to G_2.l,
 * and the count is then logged lazily.
 */
package download

import com.moloco.sdk.internal.publisher.G_2
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope

// Removes the regular files left in the cache directory and logs how many were removed.
class CleanupJob(private val cache: DownloadCache) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val counter = IntRef()
        val directory = cache.directory
        val filter = FileCountFilter(counter, 0)
        // Nothing is listed unless the directory is non-null and G_2.m accepts it; the log below
        // still runs, reporting 0.
        if (directory != null && G_2.m(directory)) {
            // Any throwable from listing or handling files is swallowed, so the log still runs
            // with the count reached so far.
            try {
                directory.listFiles()?.forEach { file ->
                    if (file != null && filter(file) as Boolean) {
                        G_2.l(file)
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
        cache.logger.debug("DownloadManager", CleanupLogMessage(counter, 0))
    }
}
