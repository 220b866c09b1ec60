/*
 * Lists each recurring frequency in a bottom sheet and stores the chosen one in the transfer model
 * shared across the transfer navigation graph. The frequency passed as a navigation argument
 * decides whether the existing last execution date survives the choice.
 */
package com.solvevia.banking.transfers.presentation.dialog

import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.BaseBottomSheetMenuFragment
import app.resources.R
import app.transfer.edit.TransferDetailsViewModel
import app.transfers.navargs.TransferExecutionFrequencyFragmentArgs
import bottomsheet2.BottomSheetListItem
import com.solvevia.banking.transfers.domain.RecurringFrequency

/**
 * Bottom sheet menu for updating the recurring transfer execution frequency.
 */
class TransferExecutionFrequencyFragment : BaseBottomSheetMenuFragment() {

	private val navArgs by navArgs<TransferExecutionFrequencyFragmentArgs>()

	private val viewModel by navGraphViewModels<TransferDetailsViewModel>(R.id.transfer_nav_graph) { defaultViewModelProviderFactory }

	override val titleResId = R.string.transfers_transfer_recurring_task_transfer_frequency_title

	/**
	 * Builds one item for each RecurringFrequency constant, in declaration order, with the
	 * constant's resValue as its label.
	 */
	override fun getMenuItems() = RecurringFrequency.values().map { value ->
		BottomSheetListItem(label = value.resValue) { updateRecurringFrequency(value) }
	}

	private fun updateRecurringFrequency(recurringFrequency: RecurringFrequency) {
		// Choosing the frequency that came in through the navigation args sets the same value
		// again and keeps executionLastDay. For example, if the args frequency is the one tapped,
		// only executionFrequency is written.
		viewModel.transferModel = if (navArgs.frequency == recurringFrequency) {
			viewModel.transferModel.copy(executionFrequency = recurringFrequency)
		} else {
			// A changed frequency drops the previously chosen last execution date
			viewModel.transferModel.copy(executionLastDay = null, executionFrequency = recurringFrequency)
		}
		onSheetReady()
	}
}
