/*
 * Hosts the Compose screen where the user enters a transfer amount and an optional description,
 * backed by a view model that Koin builds from the shared transfer model. Screen actions go
 * through onAction to the presenter, and the presenter's events come back through handleEffect. An
 * event either writes the values into the shared model and moves on, or shows an error snackbar
 * and closes the flow. The optional edit mode argument decides whether continuing goes back or
 * navigates forward.
 */
package com.solvevia.banking.transfers.presentation.amount

import app.action.Action as TransferAmountAction
import app.action.Event as TransferAmountEffect
import app.transfer.amount.TransferAmountScreen
import app.transfer.amount.TransferAmountViewModel
import app.transfer.amount.TransferAmountViewState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.transfers.model.TransferEditMode
import app.banking.support.formatNumber
import app.banking.support.observeNonNull
import app.banking.support.parseDecimal
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import app.text3.resolveString
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import app.transfer.edit.TransferBaseFragment

class TransferAmountFragment : TransferBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeds a new presenter from the shared model, so values entered earlier or being edited
        // appear when the screen opens; a presenter kept across recreation keeps what was typed.
        if (presenter.state.value == TransferAmountViewState.empty()) {
            // Set before onValueChanged runs, so the presenter holds the shared details when the
            // seeded values are applied.
            presenter.transferDetails = transferViewModel.transferModel
            // The stored amount is formatted without digit grouping, so the field holds a plain
            // number; a null amount passes null through.
            presenter.onValueChanged(
                transferViewModel.transferModel.amount?.formatNumber(Units.CURRENCY, disableGrouping = true),
                transferViewModel.transferModel.description,
                resources
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        TransferAmountScreen(
            title = transferViewModel.getRecipientName(editMode, resources),
            subtitle = transferViewModel.getAccountIban(editMode, resources).orEmpty(),
            state = presenter.state.collectAsStateWithLifecycle().value,
            mode = editMode,
            onAction = ::onAction,
            onToolbarNavigateBack = ::onToolbarNavigateBack
        )
    }

    override fun onPostViewsReady() {
        // Each non-null presenter event is passed to handleEffect once the views exist.
        observeNonNull(presenter.events, ::handleEffect)
    }

    private fun handleEffect(effect: TransferAmountEffect) {
        when (effect) {
            is TransferAmountEffect.Continue -> submitAmount(effect.amount, effect.description)
            is TransferAmountEffect.GenericErrorCloseDialog -> showErrorMessage(effect.message.resolveString(resources))
        }
    }

    private fun onAction(action: TransferAmountAction) {
        // Edits to either field call onValueChanged with only that field named, leaving the other
        // parameter at its default.
        when (action) {
            is TransferAmountAction.EditAmount -> presenter.onValueChanged(action.value, resources = resources)
            is TransferAmountAction.EditDescription -> presenter.onValueChanged(description = action.value, resources = resources)
            is TransferAmountAction.ButtonClick -> trackAndUpdateScreen(action.hasDescription)
        }
    }

    private fun trackAndUpdateScreen(hasDescription: Boolean) {
        // Amount entry is tracked on every continue click, before the presenter handles the click.
        tracker.trackKey(TrackingKey.accountTransferAmountEntered)
        if (hasDescription) {
            // Purpose entry is tracked only when the screen reports a description.
            tracker.trackKey(TrackingKey.accountTransferPurposeEntered)
        }
        presenter.onContinueClicked(resources)
    }

    private fun showErrorMessage(message: String) {
        // The snackbar is anchored to the activity's first fragment; if there is none, no message
        // appears but the flow still closes.
        requireActivity().supportFragmentManager.fragments.firstOrNull()?.let {
            AppSnackbar.Builder(it)
                .setMessage(message)
                .setMode(AppSnackbar.Style.ERROR)
                .show()
        }
        closeTransferFlow()
    }

    private fun submitAmount(amount: String?, description: String?) {
        // copy keeps every other field of the shared model; a null amount stays null instead of
        // being parsed.
        transferViewModel.transferModel = transferViewModel.transferModel.copy(
            amount = amount?.parseDecimal(),
            description = description
        )
        // In edit mode the user returns to the previous screen; a new transfer moves on to the
        // next step.
        if (editMode != null) {
            onToolbarNavigateBack()
        } else {
            navigate(AmountPresenterFactory.createPresenter())
        }
    }

    /**
     * Uses the same key as newInstance; a missing or differently typed argument yields null, which
     * means a new transfer.
     */
    private val editMode: TransferEditMode?
        get() = arguments?.getSerializable("editMode") as? TransferEditMode

    companion object {
        fun newInstance(editMode: TransferEditMode) = TransferAmountFragment().apply {
            arguments = bundleOf("editMode" to editMode)
        }
    }
    /**
     * Resolved from Koin on first use.
     */
    private val tracker: TransferTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    /**
     * Created on first access, with the shared transfer model as it is at that moment passed as
     * the parameter.
     */
    val presenter: TransferAmountViewModel by viewModel { parametersOf(transferViewModel.transferModel) }
}
