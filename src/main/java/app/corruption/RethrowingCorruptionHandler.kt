package app.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler as e_2

/**
 * Rethrows every [CorruptionException] instead of handling it.
 */
class RethrowingCorruptionHandler<T> : e_2<T> {
    /**
     * The exception reaches the caller of handleCorruption unchanged; nothing is recovered or replaced.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T = throw ex
}
