/*
 * Shows the details of one scheduled transfer, passed in as a navigation argument, and lets the
 * user delete it after a confirmation dialog. When the view is created, the view model turns the
 * argument into a list for the adapter. Confirming the dialog asks the view model to delete by
 * payment id and account id. The observed delete states drive the button's loading indicator. On
 * success the state is stored under the shared key in the saved-state handle of the scheduled
 * transfers back stack entry before popping back, and on error the cause is shown.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.model.PaymentDetailItem
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.util.FlowObserver
import app.banking.support.viewBinding
import com.solvevia.banking.common.dialog.DialogArgs
import com.solvevia.banking.common.dialog.DialogHelper
import com.solvevia.banking.orders.R
import com.solvevia.banking.orders.databinding.ScheduledTransferDetailFragmentBinding
import com.solvevia.banking.orders.domain.DeleteScheduledTransferState
import com.solvevia.banking.orders.domain.ScheduledTransferConstants.SCHEDULED_DELETE_STATUS_KEY
import com.solvevia.banking.orders.presentation.adapter.PaymentDetailItemDiffCallback
import com.solvevia.banking.orders.presentation.viewmodel.ScheduledTransferDetailsViewModel
import com.solvevia.banking.uilibrary.listadapter.ItemDiffCallback
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ScheduledTransferDetailFragment : BaseFragment<ScheduledTransferDetailsViewModel>(R.layout.scheduled_transfer_detail_fragment) {

    private val args by navArgs<ScheduledTransferDetailFragmentArgs>()

    private val binding by viewBinding(ScheduledTransferDetailFragmentBinding::bind)

    /**
     * Fetched from Koin on first use, with a synchronized lazy guarding concurrent first access.
     */
    private val dialogHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<DialogHelper>()
    }

    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * attached to the list again in onViewCreated.
     */
    private val detailsAdapter = ItemListAdapter<PaymentDetailItem, ItemDiffCallback>(
        PaymentDetailItemDiffCallback()
    )

    /**
     * A NONE lazy has no locking, so it relies on access from a single thread. It is resolved on
     * first use by provideViewModel or onViewCreated.
     */
    private val detailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ScheduledTransferDetailsViewModel>()
    }

    override fun provideViewModel() = detailsViewModel

    override fun provideToolbar() = binding.scheduledTransferDetailsToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is rebuilt from the navigation argument each time the view is created.
        detailsAdapter.submitList(detailsViewModel.toDetailsList(args.scheduledTransferDTO))
        binding.scheduledTransferDetails.adapter = detailsAdapter
        binding.deleteTransfer.setOnClickListener {
            showDeleteConfirmation()
        }
    }

    override fun setupObservers() {
        // Only Loading, Success and Error are handled; any other state leaves the screen
        // unchanged.
        FlowObserver.observe(this, detailsViewModel.getDeleteScheduledTransferState()) {
            if (it is DeleteScheduledTransferState.Loading) {
                binding.deleteTransfer.setLoading(true)
            } else if (it is DeleteScheduledTransferState.Success) {
                navigateBackWithResult(it)
            } else if (it is DeleteScheduledTransferState.Error) {
                binding.deleteTransfer.setLoading(false)
                showError(it.cause)
            }
        }
    }

    private fun navigateBackWithResult(deleteStatus: DeleteScheduledTransferState) {
        binding.deleteTransfer.setLoading(false)
        // getBackStackEntry throws if the scheduled transfers destination is not on the back
        // stack. The result must be set before popping so that screen can read it from its saved
        // state.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.scheduled_transfers_fragment)
        navBackStackEntry.savedStateHandle.set(SCHEDULED_DELETE_STATUS_KEY, deleteStatus)
        navigate(ScheduledTransferDetailFragmentDirections.actionPopBackStue())
    }

    private fun showDeleteConfirmation() {
        dialogHelper.showDialog(
            context = requireContext(),
            dialogArgs = DialogArgs(
                title = R.string.atom_text_delete,
                description = R.string.atom_text_unsaved_data_would_be_deleted,
                negativeButtonText = R.string.atom_button_cancel,
                positiveButtonText = R.string.atom_button_delete_white,
                positiveClickListener = { detailsViewModel.deleteScheduledTransfer(args.scheduledTransferDTO.payment.id, args.scheduledTransferDTO.accountId) },
                negativeClickListener = { dialog, _ ->
                    dialog.dismiss()
                    binding.deleteTransfer.setLoading(false)
                }
            )
        )
    }
}
