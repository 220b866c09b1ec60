/*
 * Bottom sheet offering edit and delete for one transfer template received through navigation
 * arguments. Either menu item wraps that template with the matching action and writes it into the
 * template selection screen's saved state under one fixed key, then closes the sheet. That screen
 * must read the key to act on the choice.
 */
package com.solvevia.banking.transfers.presentation.templateselection

import actions.TransferTemplateAction
import args.TransferTemplateSelectionOptionsDialogArgs
import menu.OptionsMenuItem
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.transfers.domain.TransferTemplateOptionsDTO
import transfers.R
import ui.OptionsBottomSheet

class TransferTemplateSelectionOptionsDialog : OptionsBottomSheet() {

    private val args: TransferTemplateSelectionOptionsDialogArgs by navArgs()

    override val layoutRes: Int = R.string.transfer_template_options_title

    override fun getMenuItems(): List<OptionsMenuItem?> {
        return listOf(
            OptionsMenuItem(R.string.transfer_template_options_edit, onClick = ::onEditClicked),
            OptionsMenuItem(
                R.string.transfer_template_options_delete,
                style = OptionsMenuItem.Style.DESTRUCTIVE,
                onClick = ::onDeleteClicked
            )
        )
    }

    private fun onDeleteClicked() {
        sendResult(TransferTemplateOptionsDTO(args.transferTemplate, TransferTemplateAction.DELETE))
    }

    private fun onEditClicked() {
        sendResult(TransferTemplateOptionsDTO(args.transferTemplate, TransferTemplateAction.EDIT))
    }

    /**
     * getBackStackEntry throws if the template selection destination is not on the back stack, so
     * this sheet has to be opened from that screen.
     */
    private fun sendResult(action: TransferTemplateOptionsDTO) {
        // Hands the chosen option back to the template selection screen
        findNavController().getBackStackEntry(R.id.transferTemplateSelectionFragment)
            .savedStateHandle["transfer_template"] = action
        dismiss()
    }

}
