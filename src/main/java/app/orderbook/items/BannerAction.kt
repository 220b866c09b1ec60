/*
 * Actions the banner list can emit: a search request, or opening a communication banner item that
 * was tapped.
 */
package app.orderbook.items

import adapter.Action
import com.solvevia.banking.base.model.CommunicationBannerListItem
import compose.Keep2

sealed interface BannerAction : Action {
    @Keep2
    data object Search : BannerAction

    @Keep2
    data class BannerOpen(val item: CommunicationBannerListItem) : BannerAction
}
