/*
 * Shows the summary of a transfer being built: the view model supplies a list of summary items,
 * and tapping an item opens an edit page, the date picker or an info dialog. The transfer details
 * live in the shared transferStateHolder. Taps read it, the date picker writes to it, and
 * subscribe forwards its updates to the view model's payment. One of two bottom buttons is shown:
 * Continue navigates onward, while Create submits the current details. The view model's status
 * stream then drives loading, error, success and finish handling.
 */
package com.solvevia.banking.transfers.screens.summary

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.solvevia.banking.base.util.FlowObserver
import com.solvevia.banking.base.util.exhaustive
import app.banking.support.viewBinding
import com.solvevia.banking.core.dialog.DialogArgs
import com.solvevia.banking.core.dialog.DialogHelper
import com.solvevia.banking.core.tracking.AnalyticsEvent
import com.solvevia.banking.core.tracking.TrackingEventType
import com.solvevia.banking.core.tracking.error.ErrorEvent
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferSummaryFragmentBinding
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.screens.base.BaseTransferFragment
import com.solvevia.banking.transfers.screens.base.edit.EditMode
import com.solvevia.banking.transfers.status.PaymentStatus
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import com.solvevia.banking.uilibrary.ui.LoadingButton2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransferSummaryFragment : BaseTransferFragment(R.layout.transfer_summary_fragment) {

    override val viewModel: TransferSummaryViewModel by viewModel()
    private val binding by viewBinding(TransferSummaryFragmentBinding::bind)
    private val dialogHelper by inject<DialogHelper>()
    override val toolbar: Toolbar
        get() = binding.transferSummaryToolbar
    override val loadingButton: LoadingButton2
        get() = binding.transferSummaryCreateTransfer

    /**
     * Routes each tapped summary item by its type. Items of any other type do nothing, and a
     * ToggleItem opens its details page only while it is checked.
     */
    private val adapter = ItemListAdapter(SummaryItemDiffCallback()) { item ->
        when (item) {
            is EditAmountItem -> showAmountPageOnClick()
            is EditCreditorItem -> {
                // For a savings pay-out the creditor cannot be edited here, so an info dialog is
                // shown instead of the recipient edit page.
                if (transferStateHolder.details.action == TransferAction.SAVINGS_ACCOUNT_PAY_OUT) {
                    showSavingsPayOutInfo()
                } else {
                    showRecipientPageOnClick()
                }
            }
            is ToggleItem -> if (item.isOnChecked()) navigateTo(R.id.action_transfer_summary_to_toggle_details)
            is EditDescriptionItem -> showDetailsEditPageOnClick()
            is ExecutionDateItem -> showOrHideDatePicker()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.transferSummaryDetails.adapter = adapter
        // The button choice is made once per view creation. For example, when
        // isContinueAvailable() is false, only the Create button is visible and a tap submits the
        // transfer directly.
        if (viewModel.isContinueAvailable().not()) {
            showCreateTransferButton()
        } else {
            showContinueButton()
        }
    }

    // Keeps the view model's payment in sync with the edited transfer details.
    override fun subscribe(disposable: f.a.a.c.a) {
        disposable.c(
            transferStateHolder.detailsUpdates()
                .Q(f.a.a.h.a.a())
                .subscribe(viewModel::updatePayment, ErrorEvent.Companion::error)
        )
    }

    override fun observeViewModel() {
        // exhaustive makes the when an expression that must cover every PaymentStatus case. Loaded
        // hands the payment to onPaymentLoaded, and Finished ends the flow through
        // onNavigationFinish.
        FlowObserver.observe(this, viewModel.status()) {
            when (it) {
                PaymentStatus.Loading -> showLoading()
                PaymentStatus.Finished -> onNavigationFinish()
                is PaymentStatus.Loaded -> onPaymentLoaded(it.payment)
                is PaymentStatus.Failed -> showError(it.error)
                is PaymentStatus.Success -> onSuccess()
            }.exhaustive
        }
        FlowObserver.observe(this, viewModel.items()) {
            // Each new item list re-checks the mandatory fields in the shared details and enables
            // or disables both buttons together, including the hidden one.
            val areMandatoryFieldsAreSet = transferStateHolder.details.areMandatoryFieldsSet()
            binding.transferSummaryContinue.isEnabled = areMandatoryFieldsAreSet
            binding.transferSummaryCreateTransfer.isEnabled = areMandatoryFieldsAreSet
            adapter.submitList(it)
        }
        // The state holder decides when the picker appears. For example, a true value shows the
        // dialog.
        FlowObserver.observe(this, transferStateHolder.datePickerVisible()) {
            setDatePickerVisible(it)
        }
    }

    private fun openNextScreen() {
        navigateTo(R.id.action_transfer_summary_to_next)
    }

    private fun submitTransfer() {
        viewModel.submit(transferStateHolder.details)
    }

    private fun setDatePickerVisible(visible: Boolean) {
        // Only a true value acts here; false does nothing in this method.
        if (visible) {
            // The picker opens on the activity's fragment manager under the key "picker". It
            // preselects the current executionOn, which can be null when no date is chosen yet,
            // and a confirmed date is written back through updateExecutionDate.
            dialogHelper.showDatePicker(
                manager = requireActivity().supportFragmentManager,
                key = "picker",
                args = DialogArgs(
                    titleRes = R.string.transfer_summary_date_picker_title,
                    onFinishRequested = { updateExecutionDate(it) }
                ),
                preselected = transferStateHolder.details.executionOn
            )
        }
    }

    /**
     * Replaces the shared details with a copy that differs only in executionOn, leaving amount,
     * creditor and description unchanged.
     */
    private fun updateExecutionDate(date: Long) = transferStateHolder.update(
        transferStateHolder.details.copy(executionOn = date)
    )

    /**
     * Continue and Create are mutually exclusive: one is set VISIBLE and the other GONE, so only
     * one click listener is reachable.
     */
    private fun showContinueButton() {
        binding.transferSummaryContinue.visibility = View.VISIBLE
        binding.transferSummaryCreateTransfer.visibility = View.GONE
        binding.transferSummaryContinue.setOnClickListener {
            tracker.track(AnalyticsEvent(TrackingEventType.ACCOUNT_TRANSFER_IBAN_ENTERED))
            openNextScreen()
        }
    }

    private fun showCreateTransferButton() {
        binding.transferSummaryContinue.visibility = View.GONE
        binding.transferSummaryCreateTransfer.visibility = View.VISIBLE
        // Both buttons track the same event type before acting. Here the action is submitting the
        // current shared details to the view model.
        binding.transferSummaryCreateTransfer.setOnClickListener {
            tracker.track(AnalyticsEvent(TrackingEventType.ACCOUNT_TRANSFER_IBAN_ENTERED))
            submitTransfer()
        }
    }

    // Without a chosen date the picker opens directly instead of the edit page.
    private fun showOrHideDatePicker() {
        // For example, with executionOn set to a date, a tap opens the date edit page, and with it
        // null, the picker opens directly.
        if (transferStateHolder.details.executionOn != null) showDateEditPageOnClick()
        else setDatePickerVisible(true)
    }

    private fun showDateEditPageOnClick() {
        navigateTo(R.id.action_transfer_summary_to_date_edit)
    }

    private fun showDetailsEditPageOnClick() {
        // The description, creditor and amount pages share one navigation action and differ only
        // in the "editMode" argument passed in the bundle.
        navigateTo(R.id.action_transfer_summary_to_edit, bundleOf("editMode" to EditMode.EDIT_DESCRIPTION))
    }

    private fun showRecipientPageOnClick() {
        navigateTo(R.id.action_transfer_summary_to_edit, bundleOf("editMode" to EditMode.EDIT_CREDITOR))
    }

    private fun showAmountPageOnClick() {
        navigateTo(R.id.action_transfer_summary_to_edit, bundleOf("editMode" to EditMode.EDIT_AMOUNT))
    }

    private fun showSavingsPayOutInfo() {
        // The dialog only shows a message and carries no finish callback, so the transfer details
        // stay unchanged.
        dialogHelper.show(
            requireContext(),
            args = DialogArgs(messageRes = R.string.transfer_summary_savings_pay_out_info)
        )
    }
}
