/*
 * Turns eligible owners into the flat item list of a contracts screen. Owners whose id is in
 * syncOwnersIds are first copied with the sync flag and the current time. Each owner is then
 * wrapped as view data, which is active when ownerSince is set. The list always begins with an
 * explanation item, followed by an active section and an inactive section, each with its header
 * only when it is non-empty.
 */
package app.owners

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.zendebex.ContractsListItem
import app.zendebex.FurtherAccountsViewData
import com.solvevia.banking.api.core.model.EligibleOwner
import org.threeten.bp.ZonedDateTime as n_2

@z_2(parameters = 0)
class OwnerItemsMapper() {

    fun buildItems(
        eligibleOwners: List<EligibleOwner>,
        enableDeletion: Boolean = false,
        syncOwnersIds: List<String> = emptyList(),
        syncFlag: Boolean = false
    ): List<ContractsListItem> {
        // With ids ["7"] and syncFlag true, only owner "7" gets isLoadingEnabled true and
        // lastSyncTime now, and the other owners pass through as they are.
        val updatedOwners = eligibleOwners.map {
            if (syncOwnersIds.contains(it.id.value)) {
                it.copy(
                    isLoadingEnabled = syncFlag,
                    lastSyncTime = n_2.now()
                )
            } else {
                it
            }
        }

        val data = updatedOwners.map {
            FurtherAccountsViewData(it, isActive = it.ownerSince != null, showDeleteButton = enableDeletion)
        }

        val activeContracts = data.filter { it.isActive }
        val inactiveContracts = data.filterNot { it.isActive }
        // With no owners the result is only the explanation item, and toList hands back a copy
        // rather than this mutable builder.
        val items = mutableListOf<ContractsListItem>(ContractsListItem.ExplanationItem)

        if (activeContracts.isNotEmpty()) {
            items.add(ContractsListItem.ContractsSectionHeaderItem(isActiveSection = true))
            items.addAll(activeContracts.map { ContractsListItem.UserContractItem(it) })
        }

        if (inactiveContracts.isNotEmpty()) {
            items.add(ContractsListItem.ContractsSectionHeaderItem(isActiveSection = false))
            items.addAll(inactiveContracts.map { ContractsListItem.UserContractItem(it) })
        }

        return items.toList()
    }

}
