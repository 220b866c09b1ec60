/*
 * Groups tax calls across two APIs. The customer service reads and validates tax information, and
 * the self-service API starts a tax change and reports its process metadata. requestTaxChange cuts
 * each entry down to a TaxManagementAttributes before sending it.
 */
package personal.info

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformationValidation
import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes
import com.solvevia.banking.api.selfservice.domain.TaxManagementMfaData
import com.solvevia.banking.api.selfservice.domain.TaxProcessMetaData
import customer.CustomerServiceProvider
import io.reactivex.rxjava3.core.Single

class TaxManagementService(
    private val customerApi: CustomerServiceProvider,
    private val selfServiceApi: SelfServiceProvider
) {

    fun getTaxInformation(): Single<List<TaxInformation>> {
        return this.customerApi.getCustomerService().getTaxInformation()
    }

    /**
     * Looks up a tax change process by id on the self-service API, not on the customer service.
     */
    fun getTaxProcess(processId: Id): Single<TaxProcessMetaData> {
        return this.selfServiceApi.service.getTaxProcessMetaData(processId)
    }

    fun requestTaxChange(information: List<TaxInformation>): Single<TaxManagementMfaData> {
        // Only taxId and calraTor of each entry are sent, and the other TaxInformation fields
        // are dropped. List order is kept, and an empty list sends an empty request.
        return this.selfServiceApi.service.requestTaxManagementMfa(information.map { TaxManagementAttributes(it.taxId, it.calraTor) })
    }

    /**
     * The full TaxInformation list is passed on unchanged, unlike in requestTaxChange, which sends
     * only two fields per entry. The service answers with a list of validation results.
     */
    fun validateTaxInformation(information: List<TaxInformation>): Single<List<TaxInformationValidation>> {
        return this.customerApi.getCustomerService().validateTaxInformation(information)
    }
}
