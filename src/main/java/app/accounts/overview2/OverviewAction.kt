/*
 * Defines the closed set of actions the accounts overview can receive, each a data class or data
 * object holding only the values that action needs. OverviewClickAction extends this set, so an
 * exhaustive when over OverviewAction must also cover every click action.
 */
package app.accounts.overview2

import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.messages.domain.UrlLink
import com.solvevia.banking.base.model.CommunicationBannerListItem
import compose.Keep2

/**
 * Sealed, so every implementation must sit in this package and module; that is what lets a when
 * over it be exhaustive.
 */
sealed interface OverviewAction {
    @Keep2
    data class ClosePersonalization(val shouldSaveChanges: Boolean) : OverviewAction

    @Keep2
    data object OpenPersonalization : OverviewAction

    @Keep2
    data object Refresh : OverviewAction

    @Keep2
    data class CopyIban(val iban: String) : OverviewAction

    @Keep2
    data class RenameGroup(val groupId: String, val oldName: String) : OverviewAction

    /**
     * Modal and urlLink are both nullable and independent, so any mix of them may arrive; nothing
     * here ties either to messageActionType.
     */
    @Keep2
    data class OpenBanner(
        val messageActionType: MessageActionType,
        val modal: Modal?,
        val urlLink: UrlLink?,
        val isSasItem: Boolean
    ) : OverviewAction

    @Keep2
    data class DismissBanner(val item: CommunicationBannerListItem) : OverviewAction

    @Keep2
    data class OpenSasMessage(
        val url: String,
        val isGaiaLink: Boolean
    ) : OverviewAction

}
