/*
 * Wraps the string end-to-end id in an Id and asks the chargeback service for debit card
 * chargeback eligibility on the given value date, without caching. The date type here is
 * org.threeten.bp.LocalDate, not java.time.
 */
package app.banking.cache

import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.LocalDate

class ChargebackEligibilityFetcher(private val chargebackApi: ChargebackServiceProvider) {

    fun fetchEligibility(
        endToEndId: String,
        valueDate: LocalDate
    ): Single<DebitCardChargebackEligibility> {
        return chargebackApi.chargebackService.getDebitCardChargebackEligibility(
            Id(endToEndId),
            valueDate
        )
    }

}
