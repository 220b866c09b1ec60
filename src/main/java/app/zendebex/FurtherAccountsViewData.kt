/*
 * Pairs an eligible owner with flags for active state and delete-button visibility.
 */
package app.zendebex

import com.solvevia.banking.api.core.model.EligibleOwner

data class FurtherAccountsViewData(
    val eligibleOwner: EligibleOwner,
    val isActive: Boolean,
    val showDeleteButton: Boolean,
)
