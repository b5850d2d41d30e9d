/*
 * Holds a plain fetch result: its execution time and response headers.
 */
package download

import kotlin.time.Duration

data class CallData(
    val executionTime: Duration,
    val headers: Map<*, *>
)
