/*
 * Shows the final confirmation screen of a transfer. It reads the transfer details and the
 * completed payment from the fragment arguments, and the presenter turns that payment into detail
 * rows for the list. Tapping the button closes the transfer flow. Koin builds the presenter lazily
 * from a session-scope value and the same transfer details, so the arguments must already be set
 * by the time onViewCreated first uses it. Each view creation also steps a counter held by the
 * injected LogoutUseCase.
 */
package com.solvevia.banking.transfers.screens.confirmation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solvevia.banking.api.payment.model.Payment
import app.banking.support.viewBinding
import com.solvevia.banking.core.domain.logout.model.LogoutState
import com.solvevia.banking.core.domain.logout.usecase.LogoutUseCase
import com.solvevia.banking.core.session.SessionProvider
import com.solvevia.banking.core.tracking.AnalyticsEvent
import com.solvevia.banking.core.tracking.TrackingEventType
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.common.base.BaseTransferAmountFragment
import com.solvevia.banking.transfers.databinding.TransferConfirmationFragmentBinding
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TransferConfirmationFragment : BaseTransferAmountFragment(R.layout.transfer_confirmation_fragment) {

    private val binding by viewBinding(TransferConfirmationFragmentBinding::bind)
    private val viewModel by inject<LogoutUseCase>()
    /**
     * Koin resolves this lazily, so getTransferDetails runs only on first access, which happens in
     * onViewCreated.
     */
    override val presenter by viewModel<TransferConfirmationViewModel> {
        parametersOf(SessionProvider.getScope(this, "USER_SESSION").i(), getTransferDetails())
    }
    private val adapter = ItemListAdapter(TransferConfirmationViewHolderFactory())

    override fun getToolbar(): Toolbar = binding.transferConfirmationToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing completedPayment argument, or a value that is not a Payment, throws
        // IllegalStateException here before the list is attached.
        adapter.submitList(presenter.createDetailItems(getCompletedPayment()))
        binding.transferConfirmationDetails.adapter = adapter
        binding.transferConfirmationButton.setOnClickListener { closeTransferFlow() }
        // advance the stored state by one step, at most up to 2
        when (viewModel.state.count) {
            0 -> viewModel.updateState(LogoutState(1))
            1 -> viewModel.updateState(LogoutState(2))
        }
    }

    /**
     * With no else branch, this when compiles only while its three cases cover every
     * TransferAction, so a new action needs its own event.
     */
    override fun getAnalyticsEvent(): AnalyticsEvent = when (getTransferDetails().action) {
        TransferAction.GIRO_ACCOUNT_PAY_OUT -> AnalyticsEvent(TrackingEventType.ACCOUNT_TRANSFER_ACCEPTED)
        TransferAction.SAVINGS_ACCOUNT_PAY_IN -> AnalyticsEvent(TrackingEventType.SAVINGS_ACCOUNT_PAY_IN_ACCEPTED)
        TransferAction.SAVINGS_ACCOUNT_PAY_OUT -> AnalyticsEvent(TrackingEventType.SAVINGS_ACCOUNT_PAY_OUT_ACCEPTED)
    }

    /**
     * Throws if the fragment has no arguments or nothing parcelable under this key.
     */
    private fun getTransferDetails(): TransferDetailsModel =
        arguments?.getParcelable<TransferDetailsModel>("paymentCreationModel")
            ?: throw IllegalStateException("Transfer model missing")

    private fun getCompletedPayment(): Payment =
        arguments?.getSerializable("completedPayment") as? Payment
            ?: throw IllegalStateException("Completed payment missing")

    companion object
}
