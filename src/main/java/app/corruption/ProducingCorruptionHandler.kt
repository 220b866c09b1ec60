package app.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler as e_2

/**
 * Answers a [CorruptionException] with the data that [produceNewData] produces for it.
 */
class ProducingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) :
    e_2<T> {
    /**
     * Whatever produceNewData returns or throws becomes the result of this call.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
