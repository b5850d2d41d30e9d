/*
 * Supplies a log message only when invoked, so the text is built only if the logger asks for it.
 */
package download

// Lazily built log messages; messageType selects the text.
class DownloadLogMessage(private val url: String, private val messageType: Int) : () -> Any {
    override fun invoke(): Any {
        // Types 3 to 5 return the string unchanged, and any unlisted type returns its UTF-8 bytes.
        return when (messageType) {
            0 -> "Starting download $url"
            1 -> "Download success: $url"
            2 -> "Active download detected: $url"
            3 -> url
            4 -> url
            5 -> url
            6 -> "unregistered message listener: $url"
            // Only the length is logged; a 120-character script gives "evaluating js (120 chars)".
            7 -> "evaluating js (" + url.length + " chars)"
            else -> url.toByteArray(Charsets.UTF_8)
        }
    }
}
