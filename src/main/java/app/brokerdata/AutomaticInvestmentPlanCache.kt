/*
 * Declares a cache of AutomaticInvestmentPlan lists keyed by Identifier, adding nothing to
 * EntityCache.
 */
package app.brokerdata

import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.core.model.common.Identifier
import app.cache.EntityCache

class AutomaticInvestmentPlanCache :
    EntityCache<Identifier, List<AutomaticInvestmentPlan>>()
