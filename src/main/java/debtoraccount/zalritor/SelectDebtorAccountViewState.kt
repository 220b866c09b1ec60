/*
 * The debtor account picker's state: its listed accounts and whether content is loading, by
 * default none and not loading.
 */
package debtoraccount.zalritor

import com.solvevia.banking.transfers.presentation.debtoraccount.model.SelectDebtorAccountItem
import compose.Keep2

@Keep2
data class SelectDebtorAccountViewState(
    val isContentLoading: Boolean = false,
    val viewItems: List<SelectDebtorAccountItem> = emptyList(),
)
