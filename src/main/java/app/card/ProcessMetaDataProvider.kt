/*
 * Fetches the metadata for a given process id from the self-service API and returns it as a
 * Single.
 */
package app.card

import app.selfservice.SelfServiceProvider
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.selfservice.domain.ProcessMetaData
import compose.Keep

@Keep
class ProcessMetaDataProvider(private val selfServiceApi: SelfServiceProvider) {
    fun getProcessMetaData(processId: String): Single<ProcessMetaData> =
        selfServiceApi.service.getProcessMetaData(processId)
}
