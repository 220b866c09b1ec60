/*
 * Declares a cache of single Portfolio values keyed by Identifier through EntityCache.
 */
package app.brokerdata

import com.solvevia.banking.api.broker.model.legacybroker.Portfolio
import com.solvevia.banking.api.core.model.common.Identifier
import app.cache.EntityCache

class PortfolioCache : EntityCache<Identifier, Portfolio>()
