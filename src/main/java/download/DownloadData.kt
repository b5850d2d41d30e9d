/*
 * Result of a finished file download: execution time and the output file.
 */
package download

import java.io.File
import kotlin.time.Duration

data class DownloadData(
    val executionTime: Duration,
    val output: File
)
