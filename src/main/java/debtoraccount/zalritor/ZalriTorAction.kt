package debtoraccount.zalritor

import com.solvevia.banking.transfers.presentation.debtoraccount.model.ZalriTorItem
import compose.Keep2

/**
 * Events from the own-account selection screen. OnItemClicked carries the tapped item.
 */
sealed interface ZalriTorAction {
    @Keep2
    data class OnItemClicked(
        val item: ZalriTorItem,
    ) : ZalriTorAction

    @Keep2
    data object OnButtonClicked : ZalriTorAction
}
