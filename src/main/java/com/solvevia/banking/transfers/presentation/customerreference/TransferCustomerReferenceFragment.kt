/*
 * Shows a Compose screen for editing a transfer's customer reference and writes the applied text
 * back into the shared transfer model. The screen's view model is built from the current transfer
 * model, seeded with the existing reference once the activity is created, and updated on each
 * input change. Applying replaces the transfer model with a copy that holds the new reference,
 * then navigates back.
 */
package com.solvevia.banking.transfers.presentation.customerreference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.screen.composeIntoFragment
import app.transfer.edit.TransferBaseFragment
import customerreference.CustomerReferenceViewModel
import customerreference.TransferCustomerReferenceScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment displaying the customer reference input field.
 */
class TransferCustomerReferenceFragment : TransferBaseFragment() {

	/**
	 * The view model is created lazily with the transfer model held at first access, so it depends
	 * on transferViewModel already being available then.
	 */
	val viewModel: CustomerReferenceViewModel by viewModel { parametersOf(transferViewModel.transferModel) }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
		return composeIntoFragment {
			val state by viewModel.state.collectAsStateWithLifecycle()

			TransferCustomerReferenceScreen(
				state = state,
				onInputChanged = viewModel::updateInput,
				onApply = { updateCustomerReference(it) },
				onBackNavigationClick = ::onToolbarNavigateBack
			)
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// A missing reference is passed as an empty string, so the field starts blank instead of
		// receiving null.
		viewModel.updateInput(transferViewModel.transferModel.customerReference.orEmpty())
	}

	private fun updateCustomerReference(customerReference: String) {
		// Only customerReference differs in the copy. The model is reassigned before navigating
		// back, so the new value is already stored when the screen is left.
		transferViewModel.transferModel = transferViewModel.transferModel.copy(customerReference = customerReference)
		onToolbarNavigateBack()
	}
}
