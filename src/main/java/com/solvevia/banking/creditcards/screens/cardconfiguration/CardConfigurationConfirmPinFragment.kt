/*
 * Hosts the confirm-PIN step of card configuration as a Compose screen backed by
 * CardConfigurationViewModel. That view model is built from a session label plus the card info and
 * the first PIN entry taken from the navigation arguments. Once the views are ready, the fragment
 * observes the view model's events. Each result is written as a modified cardInfo into the saved
 * state of the cardConfiguration back stack entry, and the fragment then navigates there. The
 * toolbar title shows change-PIN or confirm-PIN text depending on the card info.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.cardconfig.ConfirmPinFragmentArgs
import app.banking.support.observeNonNull
import app.resources.R
import app.screen.composeToolbarFragmentView
import strings.StringResolver
import card.tracking.CardTracker
import card.tracking.TrackingEvent
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.base.security.authentication.AuthError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.StellaCompatibilityTheme

class CardConfigurationConfirmPinFragment : BaseNavigationFragment() {

    /**
     * Koin runs this lambda only when viewModel is first accessed, after construction, so it can
     * read parentViewModel even though that property is declared below.
     */
    private val viewModel: CardConfigurationViewModel by viewModel {
        parametersOf(
            "USER_SESSION",
            parentViewModel.cardInfo,
            parentViewModel.pinInput
        )
    }

    private val parentViewModel: ConfirmPinFragmentArgs by navArgs()
    private val tracker: CardTracker by inject()

    override fun onPostViewsReady() {
        observeNonNull(viewModel.events) { onResult(it) }
    }

    private fun onResult(result: CardConfigurationResult) {
        // On error, the card id is cleared and the status is set to FAILED. The MFA-blocked flag
        // is true only when the cause is AuthError.MfaBlocked, so the receiving screen can tell
        // that case apart.
        when (result) {
            is CardConfigurationResult.Error -> returnWithResult(
                "",
                ProcessStatus.FAILED,
                result.cause is AuthError.MfaBlocked
            )

            is CardConfigurationResult.Success -> {
                // Only PIN changes are tracked, so a first-time PIN confirmation sends no event.
                if (result.cardConfigurationState.isChangePin) {
                    tracker.trackEvent(TrackingEvent.changePinEvent())
                }

                returnWithResult(
                    parentViewModel.cardInfo.cardId,
                    processStatus = result.cardConfigurationState.processStatus
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        requireContext(),
        title = if (parentViewModel.cardInfo.isChangePin) {
            getString(R.string.changePinTitle)
        } else {
            getString(R.string.confirmPinTitle)
        },
        onToolbarNavigateBack = ::onToolbarNavigateBack
    ) { paddingValues, _ ->
        val viewState by viewModel.state.collectAsState()
        val inputState = viewState.inputState
        // Any input state other than an error yields an empty string, so no error text is shown.
        val errorText = if (inputState is PinInputState.Error) {
            StringResolver.resolve(inputState.messageResId)
        } else ""

        StellaCompatibilityTheme {
            confirmPinContent(paddingValues, errorText, viewState, PinValueEnteredFunction(viewModel))
        }
    }

    // Hands the updated card info back to the card configuration screen before leaving.
    private fun returnWithResult(
        cardId: String,
        processStatus: ProcessStatus = ProcessStatus.UNKNOWN,
        isMfaBlocked: Boolean = false
    ) {
        // Writes the result under the key "cardInfo" before navigating, so it is already there
        // when cardConfiguration reads it. This requires that entry to be on the back stack, since
        // getBackStackEntry throws IllegalArgumentException otherwise.
        findNavController()
            .getBackStackEntry(R.id.cardConfiguration)
            .savedStateHandle
            .set(
                "cardInfo",
                parentViewModel.cardInfo.copy(
                    cardId = cardId,
                    processStatus = processStatus,
                    isMfaBlocked = isMfaBlocked
                )
            )
        navigate(CardConfigurationNoArgDirections.toCardConfigurationNoArgs())
    }
}
