/*
 * Shows one edit screen for a transfer inside a dialog. The screen is chosen by the EditMode
 * passed in the arguments under "editMode", and the matching child fragment is placed into
 * editContainer. Back always dismisses the dialog.
 */
package com.solvevia.banking.transfers.screens.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvevia.banking.base.ui.BaseScreenFragment
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.screens.amount.TransferAmountFragment
import com.solvevia.banking.transfers.screens.base.BaseTransferAmountFragment
import com.solvevia.banking.transfers.screens.base.BaseTransferAmountFragment.EditMode.EDIT_AMOUNT
import com.solvevia.banking.transfers.screens.base.BaseTransferAmountFragment.EditMode.EDIT_CREDITOR
import com.solvevia.banking.transfers.screens.base.BaseTransferAmountFragment.EditMode.EDIT_DESCRIPTION
import com.solvevia.banking.transfers.screens.recipient.TransferRecipientFragment

class TransferEditDialogFragment : BaseScreenFragment(R.layout.transfer_edit_dialog) {

    override fun goBack() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arguments = requireArguments()

        // A missing argument, or one that is not an EditMode, fails right away with
        // IllegalStateException, so callers must always supply it.
        val mode =
            arguments.getSerializable("editMode") as? BaseTransferAmountFragment.EditMode
                ?: throw IllegalStateException("Requested edit mode missing")

        // Amount and description edits share TransferAmountFragment and differ only in the mode
        // passed in. The when is exhaustive, so a new EditMode constant will not compile until it
        // is handled here.
        val fragment = when (mode) {
            EDIT_AMOUNT -> {
                TransferAmountFragment.newInstance(EDIT_AMOUNT)
            }
            EDIT_CREDITOR -> {
                TransferRecipientFragment.newInstance(EDIT_CREDITOR)
            }
            EDIT_DESCRIPTION -> {
                TransferAmountFragment.newInstance(EDIT_DESCRIPTION)
            }
        }

        // The transaction is committed asynchronously, so it runs after the view returned below
        // holds editContainer. Using replace means that if the view is created again, the old
        // child in the container is swapped out instead of a second one being stacked on top.
        childFragmentManager.beginTransaction()
            .replace(R.id.editContainer, fragment)
            .commit()

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
