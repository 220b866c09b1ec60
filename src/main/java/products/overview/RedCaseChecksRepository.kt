/*
 * Exposes the broker customer service's red case checks request through one repository call.
 */
package products.overview

import app.broker.BrokerServices

class RedCaseChecksRepository(private val brokerApi: BrokerServices) {

    fun observeRedCaseChecks() = brokerApi.brokerCustomerService.fetchRedCaseChecks()
}
