/*
 * Declares a cache of OrderBookEntry lists keyed by Identifier, adding nothing to EntityCache.
 */
package app.brokerdata

import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Identifier
import app.cache.EntityCache

class OrderBookEntryCache :
    EntityCache<Identifier, List<OrderBookEntry>>()
