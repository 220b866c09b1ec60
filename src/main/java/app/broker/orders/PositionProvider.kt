/*
 * Exposes one account's portfolio from the shared portfolio loader, either whole or reduced to
 * positions of one asset class, and clear resets that loader.
 */
package app.broker.orders

import broker.service.PortfolioLoader
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.core.model.common.Id

class PositionProvider(private val positionRepository: PortfolioLoader) {
    fun clear() {
        positionRepository.refresh()
    }

    fun getPortfolio(accountId: Id) = positionRepository.observeOne(accountId)

    fun getPositionsByAssetClass(accountId: Id, assetClass: AssetClass) = positionRepository.observeOne(accountId).map { portfolio ->
        portfolio.positions.filter { position -> position.instrument.assetClass == assetClass }
    }
}
