/*
 * Exposes the service's tax information; each read of the property calls getTaxInformation again.
 */
package app.personalinfo

import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import personal.info.TaxManagementService

class TaxInformationFetcher(private val repository: TaxManagementService) {

  val taxInformation: Single<List<TaxInformation>>
    get() = repository.getTaxInformation()
}
