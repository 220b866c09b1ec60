/*
 * Hosts the Compose screen for editing a tax residency and routes its user actions to the view
 * model or to navigation. The view model's events decide the outcome. A valid residency either
 * moves a regulatory flow on to the next screen or is handed back to the calling screen. A
 * cancelled regulatory flow is closed as a whole, and errors are shown in place. The navigation
 * arguments supply the update context, which both the view model and the branching logic read.
 */
package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.model.EditTaxResidencyResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.product.RegulatoryUpdateFlows
import resources2.ViewIds
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull
import calrator.EditTaxResidencyFragmentArgs

class EditTaxResidencyFragment : BaseNavigationFragment() {

    /**
     * The view model is created lazily with the update context from the navigation arguments, so
     * it must not be touched before the fragment has its arguments.
     */
    internal val viewModel: EditTaxResidencyViewModel by viewModel { parametersOf(contextViewModel.updateContext) }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.events, ::handleEvent)
        // The country picker's choice comes back under "selectedCountry" and is passed on to the
        // view model.
        observeNavigationResult<NamedCountry>(
            destinationId = ViewIds.childAddressFragment,
            key = "selectedCountry"
        ) {
            viewModel.selectCountry(it)
        }
    }

    override fun isBackHandled(): Boolean {
        // The empty result goes to the previous entry before popping, so the caller still gets a
        // "calraTor" value when nothing was chosen. After the pop, previousBackStackEntry
        // would point elsewhere.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("calraTor", EditTaxResidencyResult())
        navigateBack()
        // Returning true tells the base fragment the back press is already consumed.
        return true
    }

    private fun handleEvent(target: TaxResidencyResult) = when (target) {
        is TaxResidencyResult.Continue -> handleResidency(target.residency)
        is TaxResidencyResult.TaxResidencyCancelled -> finishRegulatoryFlow()
        is TaxResidencyResult.Error -> showError(target.cause)
    }

    private fun handleResidency(residency: TaxInformation) {
        // In a regulatory flow the residency goes forward inside a copy of the context. Any other
        // context ends here and returns a result.
        when (val updateContext = contextViewModel.updateContext) {
            is TaxInformationUpdateContext.RegulatoryFlow -> {
                val action = EditTaxResidencyDirections.toTaxInformation(updateContext.copy(residency = residency))
                navigateTo(action)
            }
            else -> returnResult(residency)
        }
    }

    /**
     * Inside a regulatory flow, cancelling goes through the view model instead of popping this
     * screen directly. Otherwise it takes the same empty-result path as the system back press.
     */
    private fun handleBack() = when (contextViewModel.updateContext) {
        is TaxInformationUpdateContext.RegulatoryFlow -> viewModel.cancelRegulatoryFlow()
        else -> isBackHandled()
    }

    private fun returnResult(residency: TaxInformation) {
        // Pairs the residency the screen was opened with and the edited one, so the caller
        // receives both.
        val result = EditTaxResidencyResult(originalResidency = contextViewModel.updateContext.residency, updatedResidency = residency)
        findNavController().previousBackStackEntry?.savedStateHandle?.set("calraTor", result)
        navigateBack()
    }

    private fun onAction(action: TaxResidencyEvent) = when (action) {
        is TaxResidencyEvent.ContinueClicked -> viewModel.validate(action.country, action.taxId)
        is TaxResidencyEvent.CancelClicked -> handleBack()
        is TaxResidencyEvent.CountrySelected -> navigateToCountryPicker(action.country)
        is TaxResidencyEvent.TaxIdChanged -> viewModel.onTaxIdChanged(action.taxId)
        is TaxResidencyEvent.ErrorsCleared -> viewModel.clearErrors()
    }

    private fun finishRegulatoryFlow() {
        // Throws IllegalStateException for any context other than a regulatory flow.
        if (contextViewModel.updateContext !is TaxInformationUpdateContext.RegulatoryFlow) error("Invalid action for ${contextViewModel.updateContext}")
        loadingHandler.refresh()
        // Passing true also pops the flow's start destination, so the whole regulatory flow leaves
        // the back stack.
        findNavController().popBackStack(ViewIds.startFlowFragment, true)
    }

    private fun navigateToCountryPicker(selectedCountry: NamedCountry?) {
        val action =
            EditTaxResidencyDirections.toSelectCountryCode(selectedCountry = selectedCountry, countryNameFormat = CountryNameFormat.DEFAULT)
        navigateTo(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeIntoFragment {
        EditTaxResidencyScreen(
            contextViewModel.updateContext,
            viewModel.state.collectAsStateWithLifecycle().value,
            ::onAction,
            ::handleBack
        )
    }

    private val contextViewModel by navArgs<EditTaxResidencyFragmentArgs>()

    /**
     * Resolved lazily by Koin on first use in finishRegulatoryFlow.
     */
    private val loadingHandler: RegulatoryUpdateFlows by inject()

    companion object
}
