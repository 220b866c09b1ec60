/*
 * Thin wrapper that fetches process metadata for a process id as an RxJava Single, imported as
 * I_2, from the ProcessMetaDataProvider.
 */
package app.card3

import app.card.ProcessMetaDataProvider
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.selfservice.domain.ProcessMetaData
import compose.Keep2

@Keep2
internal class ProcessMetadataProvider(
    private val processMetadataRepository: ProcessMetaDataProvider
) {
    fun getProcessMetadata(processId: String): I_2<ProcessMetaData> =
        processMetadataRepository.getProcessMetaData(processId)
}
