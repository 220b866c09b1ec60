/*
 * UI events for opening or dismissing a banner, each carrying the communication banner item it
 * affects.
 */
package ui.event

import common.UiEvent
import com.solvevia.banking.base.model.CommunicationBannerListItem

sealed interface BannerAction : UiEvent {

    data class BannerOpen(
        val item: CommunicationBannerListItem
    ) : BannerAction

    data class BannerDismiss(
        val item: CommunicationBannerListItem
    ) : BannerAction
}
