/*
 * Pairs a url with a Deferred; equality compares both.
 */
package download

import kotlinx.coroutines.Deferred

data class DownloadTask(
    val url: String,
    val deferred: Deferred<*>
)
