/*
 * Fetches red-case checks from the API and returns only the attributes of the JsonApiModel
 * response, so callers get plain RedCaseChecks.
 */
package app.broker2.customer

import app.broker.BrokerCustomerService
import com.solvevia.banking.api.broker.model.brokercustomer.RedCaseChecks
import io.reactivex.rxjava3.core.Single

/**
 * [BrokerCustomerService] backed by the [BrokerCustomerApi] endpoints.
 */
class BrokerCustomerRepository(private val api: BrokerCustomerApi) : BrokerCustomerService {
    override fun fetchRedCaseChecks(): Single<RedCaseChecks> = api.getRedCaseChecks().map { it.attributes }
}
