/*
 * Each invoke builds a fresh value from the cache. Type 0 calls the cache's manager factory with
 * its context, directory and logger. Other types pass the cache's dispatcher to G_2.s.
 */
package download

import ab.E_2
import com.moloco.sdk.internal.publisher.G_2

// 0 creates the download manager, anything else the coroutine scope.
class ManagerProvider(
    private val cache: DownloadCache,
    private val providerType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (providerType) {
            0 -> cache.managerFactory(
                cache.context,
                cache.directory,
                cache.logger
            )
            else -> E_2.b(G_2.s(E_2.e(), cache.dispatcherProvider.dispatcher()))
        }
    }
}
