/*
 * Stateless singleton that builds a new DownloadManager on every call from the given context,
 * directory and logger.
 */
package download

import android.content.Context
import java.io.File
import logging.Logger2

object DownloadManagerFactory : (Context, File, Logger2) -> DownloadManager {
    override fun invoke(
        context: Context,
        tempDownloadDir: File,
        logger: Logger2
    ): DownloadManager {
        return DownloadManager(context, tempDownloadDir, logger)
    }
}
