/*
 * Defines the user actions the portfolio screen can emit: donut slice selection with a nullable
 * index, a search click, and asset-class, instrument and add clicks.
 */
package dorberio

import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Instrument

sealed interface PortfolioEvent {
    data class OnDonutPieceSelected(val index: Int?) : PortfolioEvent
    data object OnSearchClick : PortfolioEvent
    data class OnAssetClassClick(val assetClass: AssetClass) : PortfolioEvent
    data class OnInstrumentClick(val instrument: Instrument) : PortfolioEvent
    data class OnAddClick(val assetClass: AssetClass) : PortfolioEvent
}
