/*
 * Hosts a single transfer edit step inside a dialog-style fragment whose layout comes from
 * TransferBaseFragment through the constructor's layout id. The edit mode in the navigation
 * arguments picks the child fragment that fills transfer_edit_container. The child is committed to
 * the child fragment manager before the base class creates the view.
 */
package com.solvevia.banking.transfers.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.model.TransferEditMode.EDIT_AMOUNT
import com.solvevia.banking.transfers.model.TransferEditMode.EDIT_CREDITOR
import com.solvevia.banking.transfers.model.TransferEditMode.EDIT_CUSTOMER_REFERENCE
import com.solvevia.banking.transfers.model.TransferEditMode.EDIT_DESCRIPTION
import com.solvevia.banking.transfers.model.TransferEditMode.EDIT_LAST_EXECUTION_DATE
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.customerreference.TransferCustomerReferenceFragment
import com.solvevia.banking.transfers.presentation.recipient.TransferRecipientFragment
import app.transfers.navargs.TransferEditDialogFragmentArgs
import transfer.summary.LastExecutionDateFragment
import app.transfer.edit.TransferBaseFragment

class TransferEditDialogFragment : TransferBaseFragment(R.layout.fragment_transfer_edit_dialog) {

    private val navArgs: TransferEditDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // After recreation the fragment manager restores the children it already holds, so this
        // check stops a second copy of the edit step from being stacked on the restored one.
        if (childFragmentManager.fragments.isEmpty()) {
            // As an expression, this when must cover every edit mode, so adding a mode forces a
            // new branch here. EDIT_DESCRIPTION, for example, reuses TransferAmountFragment with
            // that mode.
            val f = when (navArgs.editMode) {
                EDIT_CREDITOR -> TransferRecipientFragment.newInstance(EDIT_CREDITOR)
                EDIT_AMOUNT -> TransferAmountFragment.newInstance(EDIT_AMOUNT)
                EDIT_DESCRIPTION -> TransferAmountFragment.newInstance(EDIT_DESCRIPTION)
                EDIT_CUSTOMER_REFERENCE -> TransferCustomerReferenceFragment()
                EDIT_LAST_EXECUTION_DATE -> LastExecutionDateFragment.create()
            }
            // replace rather than add, so the container holds only the chosen edit step.
            childFragmentManager.beginTransaction().replace(R.id.transfer_edit_container, f).commit()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object
}
