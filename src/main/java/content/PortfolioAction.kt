/*
 * Defines the closed set of portfolio actions, each of which is also a ListEntry; the data objects
 * carry no payload, while the data classes carry a menu flag, a banner item or an instrument.
 */
package content

import compose.Keep2
import common.ListEntry
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.base.model.CommunicationBannerListItem

sealed interface PortfolioAction : ListEntry {

    @Keep2
    data class Menu(
        val hasPositions: Boolean
    ) : PortfolioAction

    @Keep2
    data object Search : PortfolioAction

    @Keep2
    data object PositionsFilter : PortfolioAction

    /**
     * Opening and dismissing carry the same banner item type, so the variant alone tells the two
     * apart.
     */
    @Keep2
    data class BannerOpen(
        val item: CommunicationBannerListItem
    ) : PortfolioAction

    @Keep2
    data class BannerDismiss(
        val item: CommunicationBannerListItem
    ) : PortfolioAction

    @Keep2
    data class OpenInstrument(
        val instrument: Instrument
    ) : PortfolioAction

    @Keep2
    data object LegalLink : PortfolioAction
}
