/*
 * Identifies a download by its url and output path; equality compares both.
 */
package download

data class DownloadKey(
    val url: String,
    val outputFilePath: String
)
