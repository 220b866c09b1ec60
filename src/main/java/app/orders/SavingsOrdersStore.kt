/*
 * Caches savings-order responses keyed by account id for SavingsOrdersRepository.
 */
package app.orders

import app.cache.EntityCache
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.orders.domain.SavingsOrdersResponse

class SavingsOrdersStore : EntityCache<Id, SavingsOrdersResponse>()
