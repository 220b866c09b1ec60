/*
 * Offers a bottom sheet with save and done actions for a transfer's execution date, based on a
 * date type passed as a navigation argument. Both actions work on the transfer details view model
 * scoped to the transfer navigation graph, so changes are shared with the other screens in that
 * graph. Save passes the date type to the view model. Done resets the date fields chosen by that
 * type in the transfer model. Each action then navigates up.
 */
package com.solvevia.banking.transfers.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.banking.support.inThreeDaysStartMillis
import app.base.BaseBottomSheetMenuFragment
import app.resources.R
import app.transfer.edit.TransferDetailsViewModel
import app.transfers.navargs.TransferExecutionDateFragmentArgs
import bottomsheet2.BottomSheetListItem
import com.solvevia.banking.transfers.model.TransferExecutionDateType

/**
 * Bottom sheet menu for updating the first or last execution date.
 */
class TransferExecutionDateFragment : BaseBottomSheetMenuFragment() {

	/**
	 * Starts at 0 and is set in onViewCreated, so it holds a real string resource only after the
	 * view exists.
	 */
	override var titleResId: Int = 0

	private val navArgs by navArgs<TransferExecutionDateFragmentArgs>()

	private val viewModel by navGraphViewModels<TransferDetailsViewModel>(R.id.transfer_nav_graph) { defaultViewModelProviderFactory }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Every type except the first-date type gets the last-date title, including types that are
		// neither first nor last date.
		titleResId = when (navArgs.executionDateType) {
			TransferExecutionDateType.IS_RECURRING_TRANSFER_FIRST_DATE -> R.string.transfers_transfer_recurring_execution_date_first_title
			else -> R.string.transfers_transfer_recurring_execution_date_last_title
		}
	}

	override fun getMenuItems(): List<BottomSheetListItem> {
		return listOf(
			BottomSheetListItem(label = R.string.transfers_transfer_recurring_task_save, prefixIconRes = R.drawable.icon_save, action = { handleSaveClick() }),
			BottomSheetListItem(label = R.string.transfers_transfer_recurring_task_done, prefixIconRes = R.drawable.icon_done, action = { handleDoneClick() }),
		)
	}

	private fun handleSaveClick() {
		// The view model decides how to act on the type. This sheet only forwards it and closes.
		viewModel.onExecutionDateTypeChanged(navArgs.executionDateType)
		navigateBack()
	}

	private fun navigateBack() {
		findNavController().navigateUp()
	}

	private fun handleDoneClick() {
		// Each branch returns a model that is either new or unchanged and assigns it once. For
		// example, with the last-date type only executionLastDay becomes null.
		viewModel.transferModel = when (navArgs.executionDateType) {
			TransferExecutionDateType.IS_RECURRING_TRANSFER_FIRST_DATE -> {
				// If the first day already equals inThreeDaysStartMillis(), the model stays as it
				// is and its last day is kept. Otherwise the first day is set to that value and
				// the last day is cleared together with it.
				if (viewModel.transferModel.executionFirstDay != inThreeDaysStartMillis()) {
					viewModel.transferModel.copy(executionFirstDay = inThreeDaysStartMillis(), executionLastDay = null)
				} else {
					viewModel.transferModel
				}
			}

			TransferExecutionDateType.IS_RECURRING_TRANSFER_LAST_DATE -> {
				viewModel.transferModel.copy(executionLastDay = null)
			}

			else -> {
				// Any other type clears the single executionOn date and leaves the recurring first
				// and last days alone.
				viewModel.transferModel.copy(executionOn = null)
			}
		}
		navigateBack()
	}
}
