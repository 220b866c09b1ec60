/*
 * Turns the ids loaded for the overview spot into SAS messages by fetching one message from the
 * repository for each id the cache emits.
 */
package messages

import app.ads.IdCache
import app.ads.SpotId
import app.messages.contentful.SasMessageRepository
import app.scheduling.SchedulerProvider
import com.solvevia.banking.base.messages.domain.SasMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

class SasMessageProvider(
    private val contentfulSasRepository: SasMessageRepository,
    private val sasIdRepository: IdCache,
    private val schedulerProvider: SchedulerProvider
) {

    private fun createSasTransformer(): ObservableTransformer<String, SasMessage> =
        ObservableTransformer { observable ->
            applySasFilter(observable = observable)
        }

    private fun applySasFilter(observable: Observable<String>): Observable<SasMessage> =
        observable.flatMap { entryId ->
            contentfulSasRepository
                .getSasMessage(entryId)
                .toObservable()
                .subscribeOn(schedulerProvider.ioScheduler)
        }

    /**
     * Resolves a used sasId or a spot to a sas message.
     */
    fun observeSasMessages(): Observable<SasMessage> {
        return sasIdRepository.load(key = SpotId.SPOT_OVERVIEW.spotId).compose(
            createSasTransformer()
        )
    }
}
