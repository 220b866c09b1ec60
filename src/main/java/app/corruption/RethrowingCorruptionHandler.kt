package app.corruption

import androidx.datastore.core.CorruptionException
import y2.e_2

/**
 * Rethrows every [CorruptionException] instead of handling it.
 */
class RethrowingCorruptionHandler<T> : e_2<T> {
    /**
     * The exception reaches the caller of a unchanged; nothing is recovered or replaced.
     */
    override suspend fun a(ex: CorruptionException): T = throw ex
}
