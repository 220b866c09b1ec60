/*
 * Looks up the IBAN's details on the IO scheduler and returns a copy of the transfer model with
 * the creditor bank name filled in.
 */
package card.transfers

import app.banking.cache.IbanInfoRepository
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.transfers.model.TransferDetailsModel
import compose.Keep
import io.reactivex.rxjava3.core.Single
import app.scheduling.SchedulerProvider

@Keep
class TransferBankResolver(
    private val ibanInfoRepository: IbanInfoRepository,
    private val schedulerProvider: SchedulerProvider
) {

    fun resolveBankName(
        model: TransferDetailsModel,
        iban: Iban
    ): Single<TransferDetailsModel> {
        return ibanInfoRepository.getOne(iban)
            .map {
                // A missing bank gives a null name, which replaces any name the model already
                // held.
                model.copy(creditorBankName = it.bank?.name)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
