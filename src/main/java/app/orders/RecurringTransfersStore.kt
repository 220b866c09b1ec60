/*
 * Caches transfer lists keyed by account id for TransfersRepository.
 */
package app.orders

import app.cache.EntityCache
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.orders.domain.TransfersResponse

class RecurringTransfersStore: EntityCache<Id, TransfersResponse>()
