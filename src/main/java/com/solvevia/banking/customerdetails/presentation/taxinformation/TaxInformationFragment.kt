/*
 * Shows and edits a customer's tax residencies in a fragment that hosts a Compose screen, and its
 * behaviour depends on which updateContext (Default, RegulatoryFlow or PhoneNumberFlow) the
 * navigation arguments carry. User taps arrive in onAction, view model effects arrive in
 * handleEvent, and results from child screens arrive in handleEditAction and handleEditResult
 * through saved state keys on the taxInformation entry. Adding and editing both go through
 * navigateToEdit, and deleting goes through a confirmation dialog. Each outcome ends by navigating
 * back, closing the regulatory flow, or handing the list to the previous screen, and effects that
 * do not fit the current context throw through error().
 */
package com.solvevia.banking.customerdetails.presentation.taxinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.banking.support.observeNonNull
import app.product.RegulatoryUpdateFlows
import app.screen.composeIntoFragment
import app.text3.resolveString
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.model.EditTaxResidencyResult
import com.solvevia.banking.customerdetails.presentation.taxinformation.model.TaxInformationEditAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources2.StringIds
import resources2.StyleIds
import resources2.ViewIds
import taxinformation.TaxInformationFragmentArgs
import taxinformation.TaxInformationScreen
import taxinformation.TaxInformationViewModel
import taxinformation3.TaxInformationEffect
import taxinformation2.TaxInformationItem
import taxinformation3.TaxInformationEvent as TaxInformationViewAction
import ui2.AppTheme

internal class TaxInformationFragment : BaseNavigationFragment() {

    /**
     * Navigation arguments; their updateContext is read repeatedly, so every branch below depends
     * on the context the screen was opened with.
     */
    private val stateViewModel: TaxInformationFragmentArgs by navArgs()
    /**
     * Gates the add and edit taps on EDIT_TAX_INFORMATION and is also passed to the screen.
     */
    private val flowHandler: FeatureFlags by inject()
    /**
     * Used only in finishRegulatoryFlow, where it is refreshed before the regulatory screens are
     * popped.
     */
    private val resultHandler: RegulatoryUpdateFlows by inject()

    /**
     * The Koin view model is created lazily on first access and receives the same updateContext as
     * a constructor parameter, so the fragment and the view model agree on the flow.
     */
    internal val viewModel: TaxInformationViewModel by viewModel(
        parameters = { parametersOf(stateViewModel.updateContext) }
    )

    override fun onPostViewsReady() {
        // Every effect the view model emits is routed to handleEvent.
        observeNonNull(viewModel.events, ::handleEvent)
        // The keys "selectedAction" and "calraTor" must match the ones the sending screens set
        // on the taxInformation entry.
        observeNavigationResult<TaxInformationEditAction>(
            ViewIds.taxInformation,
            "selectedAction",
            ::handleEditAction
        )
        // On this entry the "calraTor" key carries an EditTaxResidencyResult, while
        // returnResidencies writes a List<TaxInformation> under the same key on the previous
        // entry.
        observeNavigationResult<EditTaxResidencyResult>(
            ViewIds.taxInformation,
            "calraTor",
            ::handleEditResult
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // The confirmation's checkbox text reads the app theme's typography.
        AppTheme {
            TaxInformationScreen(
                updateContext = stateViewModel.updateContext,
                uiState = viewModel.state.collectAsStateWithLifecycle().value,
                onActionHandler = ::onAction,
                featureToggleService = flowHandler,
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }
    }

    /**
     * An expression-bodied when, so every effect type needs a branch.
     */
    private fun handleEvent(effect: TaxInformationEffect) = when (effect) {
        is TaxInformationEffect.Success -> handleUpdateContext()
        is TaxInformationEffect.ShowError -> effect.message.resolveString(resources)
            .let { showError(it) }

        is TaxInformationEffect.Skip -> finishRegulatoryFlow()
        TaxInformationEffect.NavigateToMfaBlocked -> navigate(TaxInformationDirections.toDismiss())
        // Reuses the add path: navigateToEdit with no residency.
        TaxInformationEffect.NavigateToAddTaxInformation -> navigateToEdit()
        is TaxInformationEffect.NavigateBackToPhoneChange -> returnResidencies(effect.taxInformation)
    }

    /**
     * Success is only valid outside the phone number flow; there it throws an
     * IllegalStateException.
     */
    private fun handleUpdateContext() = when (val context = stateViewModel.updateContext) {
        is TaxInformationUpdateContext.PhoneNumberFlow -> error("Invalid action for ${stateViewModel.updateContext}")
        is TaxInformationUpdateContext.Default -> showSuccess(getString(StringIds.taxInformationUpdated))
            .also { onToolbarNavigateBack() }

        is TaxInformationUpdateContext.RegulatoryFlow -> navigate(TaxInformationDirections.toCloseCalraTor())
    }

    /**
     * Add and edit share one edit destination and differ only in whether a residency is passed.
     */
    private fun onAction(action: TaxInformationViewAction) = when (action) {
        is TaxInformationViewAction.OnAddTaxResidencyClicked -> flowHandler.runIfEnabled(
            FeatureToggle.EDIT_TAX_INFORMATION
        ) { navigateToEdit() }

        is TaxInformationViewAction.OnEditTaxResidencyClicked -> {
            flowHandler.runIfEnabled(FeatureToggle.EDIT_TAX_INFORMATION) {
                navigateToEdit(action.residency)
            }
        }

        is TaxInformationViewAction.OnTaxResidencyClicked -> navigate(
            TaxInformationDirections.toActionDialog(
                action.residency,
                viewModel.state.value.hasMultipleResidencies
            )
        )

        is TaxInformationViewAction.OnCancelClicked -> handleBack()
        is TaxInformationViewAction.OnCheckedChanged -> viewModel.setConfirmed(action.checked)
        is TaxInformationViewAction.OnContinueClicked -> viewModel.save()
        // Unlike OnContinueClicked, which saves directly, this only opens another destination.
        TaxInformationViewAction.OnSaveClicked -> navigate(TaxInformationDirections.toOpenCalraTor())
    }

    /**
     * Handles the choice made in the action dialog opened by OnTaxResidencyClicked; EDIT always
     * uses a Default context, whatever context this screen has.
     */
    private fun handleEditAction(action: TaxInformationEditAction) = when (action.type) {
        TaxInformationEditAction.ActionType.EDIT -> navigate(
            TaxInformationDirections.toEditCalraTor(TaxInformationUpdateContext.Default(action.residency))
        )

        TaxInformationEditAction.ActionType.DELETE -> confirmDelete(action.residency)
    }

    private fun confirmDelete(residency: TaxInformation) {
        // The lambda is the only action passed, so removeResidency runs only if the dialog invokes
        // it.
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                StringIds.deleteTaxResidencyTitle,
                StringIds.deleteTaxResidencyMessage,
                StringIds.deleteTaxResidencyConfirm,
                StringIds.deleteTaxResidencyCancel,
                { viewModel.removeResidency(residency) }
            ),
            StyleIds.confirmationDialog
        )
    }

    private fun finishRegulatoryFlow() {
        val context = stateViewModel.updateContext
        // Skip is only accepted in the regulatory flow; any other context throws before anything
        // is refreshed or popped.
        if (context !is TaxInformationUpdateContext.RegulatoryFlow) {
            error("Invalid action for ${stateViewModel.updateContext}")
        }
        resultHandler.refresh()
        // The inclusive pop removes the regulatoryTaxInformation destination as well as everything
        // above it.
        findNavController().popBackStack(ViewIds.regulatoryTaxInformation, true)
    }

    private fun handleBack() {
        // In the regulatory flow, cancelling asks the view model to skip instead of simply leaving
        // the screen.
        if (stateViewModel.updateContext is TaxInformationUpdateContext.RegulatoryFlow) {
            viewModel.skip()
        } else {
            onToolbarNavigateBack()
        }
    }

    /**
     * Writes under the same "calraTor" key observed in onPostViewsReady, but on the previous
     * back stack entry, and before navigating back so that screen has the list when it resumes.
     */
    private fun returnResidencies(taxInformation: List<TaxInformation>) {
        // If there is no previous entry, the write is skipped but the screen still navigates back.
        findNavController().previousBackStackEntry
            ?.savedStateHandle
            ?.set("calraTor", taxInformation)
        onToolbarNavigateBack()
    }

    private fun handleEditResult(change: EditTaxResidencyResult) {
        val updated = change.updatedResidency
        // A non-null updated residency replaces the original one in the view model's list.
        if (updated != null) {
            viewModel.replaceResidency(change.originalResidency, updated)
        } else if (stateViewModel.updateContext is TaxInformationUpdateContext.PhoneNumberFlow && viewModel.state.value.items.none { it is TaxInformationItem.TaxInformationResidency }) {
            // nothing left to show in the phone number flow
            onToolbarNavigateBack()
        }
    }

    /**
     * A null residency means a new residency is added, for example when OnAddTaxResidencyClicked
     * or NavigateToAddTaxInformation calls this with no argument.
     */
    private fun navigateToEdit(residency: TaxInformation? = null) {
        val context = TaxInformationUpdateContext.Default(residency)
        navigate(TaxInformationDirections.toEditCalraTor(context))
    }
}
