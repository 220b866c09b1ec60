/*
 * The inputs of the debtor account picker: a tap on one listed account, which carries that
 * account, or on its button.
 */
package debtoraccount.zalritor

import com.solvevia.banking.transfers.presentation.debtoraccount.model.SelectDebtorAccountItem
import compose.Keep2

sealed interface SelectDebtorAccountAction {
    @Keep2
    data class OnItemClicked(
        val item: SelectDebtorAccountItem,
    ) : SelectDebtorAccountAction

    @Keep2
    data object OnButtonClicked : SelectDebtorAccountAction
}
