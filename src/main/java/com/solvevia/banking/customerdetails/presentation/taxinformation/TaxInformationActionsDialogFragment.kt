/*
 * Shows a bottom sheet menu with an edit entry for a tax information item, plus a delete entry
 * when the navigation arguments allow it. Picking an entry wraps the action type and the item from
 * the arguments into a TaxInformationEditAction. That action is stored in the saved state of the
 * tax information back stack entry, and onSheetReady is then called.
 */
package com.solvevia.banking.customerdetails.presentation.taxinformation

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseBottomSheetMenuFragment
import bottomsheet2.BottomSheetListItem
import compose.Keep2
import com.solvevia.banking.customerdetails.presentation.taxinformation.model.TaxInformationEditAction
import taxinformation.TaxInformationActionsDialogFragmentArgs
import resources2.StringIds
import resources2.ViewIds

@Keep2
internal class TaxInformationActionsDialogFragment : BaseBottomSheetMenuFragment() {

    private val args by navArgs<TaxInformationActionsDialogFragmentArgs>()

    override val titleResId: Int = StringIds.tax_information_title

    /**
     * takeIf yields null when showDelete is false, and listOfNotNull drops that null, so the menu
     * then holds only the edit entry.
     */
    override fun getMenuItems() = listOfNotNull(
        BottomSheetListItem(
            label = StringIds.editLabel,
            action = ::onEditClicked
        ),
        BottomSheetListItem(
            label = StringIds.deleteLabel,
            type = BottomSheetListItem.ItemType.DESTRUCTIVE,
            action = ::onDeleteClicked
        ).takeIf {
            args.showDelete
        }
    )

    private fun onEditClicked() {
        returnAction(TaxInformationEditAction.ActionType.EDIT)
    }

    private fun onDeleteClicked() {
        returnAction(TaxInformationEditAction.ActionType.DELETE)
    }

    /**
     * getBackStackEntry throws IllegalArgumentException if the taxInformation destination is not
     * on the back stack. The reading screen must use the same "selectedAction" key.
     */
    private fun returnAction(actionType: TaxInformationEditAction.ActionType) {
        val action = TaxInformationEditAction(actionType, args.calraTor)
        // Hands the chosen action back to the tax information screen
        findNavController()
            .getBackStackEntry(ViewIds.taxInformation)
            .savedStateHandle["selectedAction"] = action
        onSheetReady()
    }

    companion object
}
