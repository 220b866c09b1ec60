/*
 * Shows the cashback enrollment flow as a bottom sheet whose composed screen draws the view
 * model's UI state and sends button and back presses to it. Changes in enrollment state drive the
 * outcome: success shows a message on the parent fragment and moves forward, failure shows an
 * error snackbar. Registration error events are shown and then reset so the flow can start again.
 */
package com.solvevia.banking.products.cashback.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.base.BaseBottomSheetFragment
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import strings.CodeConstants
import app.di4.getOrCreateScope
import offers.OfferEvent
import app.cashback.onboarding.CashbackOnboardingScreen
import app.cashback.onboarding.CashbackOnboardingViewModel
import app.cashback.onboarding.EnrollmentState
import app.cashback.onboarding.OnboardingStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar

/**
 * ui fragment of cashback activation flow.
 */
internal class CashbackOnboardingFragment : BaseBottomSheetFragment() {

    /**
     * The view model gets the id of the "USER_SESSION" scope, which is created first if it does
     * not exist yet.
     */
    val viewModel: CashbackOnboardingViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeIntoFragment {
            val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

            // Registration errors come as one-off events rather than state, so the error is shown
            // once and not shown again on recomposition; all other events are ignored.
            ObserveAsEvents(viewModel.profile) { event ->
                when (event) {
                    is OfferEvent.RegistrationError -> {
                        showError(error = event.throwable)
                        viewModel.resetEnrollment()
                    }

                    else -> {
                    }
                }
            }

            // Keyed on the enrollment state, so the effect runs again only when that state
            // changes, and each change to success shows the message and navigates once.
            LaunchedEffect(key1 = uiState.enrollmentState) {
                when (val enrollmentState = uiState.enrollmentState) {
                    is EnrollmentState.EnrollmentSuccess -> {
                        showSuccessMessage(parentFragment, getString(CodeConstants.enrollmentSuccessText))
                        navigateForward()
                    }

                    is EnrollmentState.EnrollmentError -> showMessage(
                        message = getString(CodeConstants.enrollmentErrorText),
                        messageMode = AppSnackbar.Style.ERROR
                    )

                    else -> { //do nothing
                    }
                }
            }

            CashbackOnboardingScreen(
                uiState.onboardingStep,
                onButtonClick = {
                    if (uiState.enrollmentState !is EnrollmentState.EnrollmentSuccess) {
                        viewModel.onButtonClick()
                    }
                },
                onBackPressed = ::handleBackPress,
                openLink = { navigator.redirectToExternalBrowser(url = it) },
                isLoading = uiState.enrollmentState is EnrollmentState.Enrolling
            )

            // The system back gesture goes through the same step-aware logic as the screen's own
            // back button.
            BackHandler { handleBackPress() }
        }
    }

    /**
     * On the intro step the flow leaves by popping the nav back stack, or passes back to the
     * activity if nothing is popped; on the terms step the view model goes back one step.
     */
    override fun handleBackPress() {
        when (viewModel.uiState.value.onboardingStep) {
            OnboardingStep.INTRO -> if (!findNavController().popBackStack()) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            OnboardingStep.TERMS_AND_CONDITIONS -> viewModel.onBack()
        }
    }

    private fun navigateForward() {
        findNavController().navigateToDirections(CashbackOnboardingNavigation.createRoute())
    }
}
