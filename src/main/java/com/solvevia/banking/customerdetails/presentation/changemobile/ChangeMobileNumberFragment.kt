/*
 * Hosts the mobile number change screen in a fragment. The Compose screen reads state and input
 * state from the view model and sends user actions to onAction, which either updates the view
 * model or navigates. The view model answers through events, and handleEvent turns each one into
 * navigation, a result written to the back stack, or a snackbar. Country and tax residency picks
 * made on other destinations come back as navigation results and are passed into the view model.
 * Tracking records when the flow starts and closes, split by whether the arguments mark an SMS
 * legitimation number.
 */
package com.solvevia.banking.customerdetails.presentation.changemobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.PhoneChangeApiResult
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import app.settings2.InputState
import changemobile.ChangeMobileNumberFragmentArgs
import changemobile.ChangeMobileNumberScreen
import changemobile.ChangeMobileNumberViewModel
import app.mobilenumber.change.MobileNumberEffect
import app.mobilenumber.change.MobileNumberEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources2.StringIds
import resources2.ViewIds
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import app.profile.tracking.ProfileTracker
import app.profile.tracking.ProfileTrackingKey

class ChangeMobileNumberFragment : BaseNavigationFragment() {

    private val args: ChangeMobileNumberFragmentArgs by navArgs()
    /**
     * The view model gets the navigation arguments' changePhoneArguments as its parameter, so args
     * must be readable when viewModel is first accessed.
     */
    val viewModel: ChangeMobileNumberViewModel by viewModel {
        parametersOf(args.changePhoneArguments)
    }
    private val tracker: ProfileTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        val state = viewModel.state.collectAsStateWithLifecycle().value
        // Until the input flow emits, the screen renders as if the user is typing.
        val inputState = viewModel.inputStateFlow.collectAsStateWithLifecycle(InputState.OnTyping).value
        val titleRes = viewModel.getTitleRes()

        ChangeMobileNumberScreen(
            state,
            inputState,
            ::onAction,
            ::navigateBackToSettings,
            titleRes
        )
    }

    /**
     * Both the screen's close callback and the NavigateBack effect come through here, so a close
     * is tracked either way before the fragment pops.
     */
    private fun navigateBackToSettings() {
        if (args.changePhoneArguments.isSmsLegiNumber) {
            tracker.track(ProfileTrackingKey.phoneChangeSmsTanLegiClosed)
        } else {
            tracker.track(ProfileTrackingKey.phoneChangeMobileClosed)
        }
        navigateBack()
    }

    /**
     * Results are observed on this destination under the keys "selectedCountry" and "calraTor".
     * The destinations that send them must use the same keys and value types, or these callbacks
     * never fire.
     */
    override fun onPostViewsReady() {
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }

        observeNavigationResult(
            ViewIds.changeMobileNumberDestination,
            "selectedCountry"
        ) { country: NamedCountry -> onCountrySelected(country) }

        observeNavigationResult(
            ViewIds.changeMobileNumberDestination,
            "calraTor"
        ) { list: List<TaxInformation> -> onTaxResidencySelected(list) }
    }

    /**
     * Records that the flow started, using the same SMS legitimation split that
     * navigateBackToSettings uses for closing.
     */
    override fun initViews(){
        if (args.changePhoneArguments.isSmsLegiNumber) {
            tracker.track(ProfileTrackingKey.phoneChangeSmsTanLegiInitiated)
        } else {
            tracker.track(ProfileTrackingKey.phoneChangeMobileInitiated)
        }
    }

    /**
     * MfaBlocked leads to the tax residency start, while RequestTaxInformation opens the tax
     * information page in the phone number flow context.
     */
    private fun handleEvent(event: MobileNumberEffect) {
        when (event) {
            is MobileNumberEffect.ChangeSuccess -> returnPhoneChangeResult(event.isTaxInformationUpdated)
            is MobileNumberEffect.NavigateBack -> navigateBackToSettings()
            is MobileNumberEffect.RequestTaxInformation -> navigateToTaxInformationUpdate()
            is MobileNumberEffect.MfaBlocked -> navigateToTaxResidency()
            is MobileNumberEffect.UsResidencyError -> showError()
            is MobileNumberEffect.ShowError -> showError(event.error)
        }
    }

    /**
     * Passes the current country so the picker can show it as selected; null means no country is
     * chosen yet.
     */
    private fun navigateToCountrySelection(selectedCountry: NamedCountry?) {
        navigateTo(
            ChangeMobileDirections.toSelectCountryCode(
                selectedCountry,
                CountryNameFormat.PHONE_NUMBER
            )
        )
    }

    private fun navigateToTaxResidency() {
        navigateTo(ChangeMobileDirections.toStart())
    }

    private fun navigateToTaxInformationUpdate() {
        navigateTo(ChangeMobileDirections.toTaxInformationFragment(TaxInformationUpdateContext.PhoneNumberFlow()))
    }

    private fun onTaxResidencySelected(list: List<TaxInformation>) {
        viewModel.setTaxInformation(list)
    }

    private fun onCountrySelected(country: NamedCountry) {
        viewModel.setCountry(country)
    }

    private fun onAction(action: MobileNumberEvent) {
        when (action) {
            is MobileNumberEvent.OnInputChanged -> {
                // Each input change stores the number and sets the input state back to OnTyping,
                // so the screen returns to the typing state after every edit.
                viewModel.setNumber(action.input)
                viewModel.emitInputState(InputState.OnTyping)
            }
            is MobileNumberEvent.OnSelectCountryClicked -> navigateToCountrySelection(action.currentCountry)
            MobileNumberEvent.OnSubmitClicked -> viewModel.submitChanges()
        }
    }

    // Hands the successful change back to the destination that receives the phone change result
    private fun returnPhoneChangeResult(isTaxInformationUpdated: Boolean) {
        // getBackStackEntry throws IllegalArgumentException if the result destination is not on
        // the back stack. The result is written under "PHONE_NUMBER_CHANGED" before navigateBack,
        // so the receiving entry can read it when it resumes. It reports success with SUCCESSFUL
        // status and carries whether tax information was updated.
        findNavController().getBackStackEntry(ViewIds.phoneChangeResultDestination).savedStateHandle["PHONE_NUMBER_CHANGED"] = PhoneChangeApiResult(
            true,
            ProcessStatus.SUCCESSFUL,
            isTaxInformationUpdated
        )
        navigateBack()
    }

    /**
     * Always shows the US residency message as an error snackbar, whatever caused the call.
     */
    private fun showError() {
        showMessage(
            getString(StringIds.usResidencyErrorMessage),
            AppSnackbar.Style.ERROR
        )
    }
}
