/*
 * Turns a "portfolio" resource into the domain Portfolio.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as Resource
import com.solvevia.banking.api.broker.model.legacybroker.Portfolio
import com.solvevia.banking.api.core.model.common.Id

@ResourceType(type = "portfolio")
internal data class PortfolioResponse(
    val positions: List<PositionResponse>,
    val performanceGroups: List<AssetClassPerformanceResponse>
) : Resource() {

    /**
     * Positions and performance groups are converted one by one, keeping their order. A missing
     * resource id throws IllegalStateException("Required field").
     */
    fun toPortfolio() = Portfolio(
        id = Id(id ?: error("Required field")),
        positions = positions.map { it.toPosition() },
        performanceGroups = performanceGroups.map { it.toAttributes() }
    )
}
