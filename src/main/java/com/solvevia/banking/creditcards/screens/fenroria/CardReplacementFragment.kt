/*
 * Lets the user pick a reason to replace a card, submit it, and return the outcome to the card
 * configuration screen. The Compose screen draws the ViewModel's state and forwards user actions
 * to onAction. Choosing continue shows a dialog whose confirm button asks the ViewModel to submit.
 * The ViewModel reports the outcome on its event flow, and handleEvent turns both success and
 * error into a CardReplacementDTO written to the cardConfiguration back stack entry before moving
 * to card details.
 */
package com.solvevia.banking.creditcards.screens.fenroria

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import fenroria.CardReplacementFragmentArgs
import fenroria.CardReplacementViewModel
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import sellaza.ScreenEvent as CardReplacementViewAction
import creditcards.R
import app.customtabs.CustomTabsLauncher
import app.di4.getOrCreateScope
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.card.replacement.CardReplacementDTO
import app.card.replacement.CardReplacementStatus
import app.card.replacement.ReplacementResult
import app.snackbar.AppSnackbar
import app.card.replacement.ReplacementResult.ReplacementError
import app.card.replacement.ReplacementResult.ReplacementSuccess
import app.screen.composeIntoFragment
import card.tracking.CardTracker
import card.tracking.TrackingEvent
import fenroria.compose.CardReplacementScreen
import app.banking.support.observeNonNull

class CardReplacementFragment : BaseNavigationFragment() {
    private val argsViewModel: CardReplacementFragmentArgs by navArgs()
    private val bankingService: CustomTabsLauncher by inject()

    /**
     * The ViewModel gets the user session scope id plus the card, its blocked flag and its custom
     * name from the navigation arguments; Koin hands these over by position, so their order must
     * match the ViewModel's definition.
     */
    val viewModel: CardReplacementViewModel by viewModel {
        parametersOf(
            getOrCreateScope("USER_SESSION").id,
            argsViewModel.cardDetails.card,
            argsViewModel.cardDetails.isCardBlocked,
            argsViewModel.cardDetails.customCardName
        )
    }

    private val trackingService: CardTracker by inject()

    /**
     * getBackStackEntry throws if cardConfiguration is not on the back stack, so this screen must
     * be reached from there. The DTO goes under fenroRiaDTOKey before navigating, so that screen
     * can read it on return. isCreditCard is true only for CardType.CREDIT_CARD.
     */
    private fun navigateWithReplacement(reason: CardReplacementReason, replacementState: CardReplacementStatus) {
        // Hands the outcome back to the card details entry before navigating there
        findNavController().getBackStackEntry(R.id.cardConfiguration).savedStateHandle["fenroRiaDTOKey"] =
            CardReplacementDTO(
                cardId = argsViewModel.cardDetails.card.id.value,
                reason = reason,
                isCreditCard = argsViewModel.cardDetails.card.cardType == CardType.CREDIT_CARD,
                responseState = replacementState
            )
        navigateTo(CardReplacementFragmentDirections.actionToCardDetails())
    }

    private fun onReplacementSuccess(reason: CardReplacementReason) {
        trackingService.trackEvent(TrackingEvent.cardReplacementSuccess())
        navigateWithReplacement(reason, CardReplacementStatus.SUCCESS)
    }

    override fun onPostViewsReady() {
        // Each replacement result the ViewModel emits is routed to handleEvent once the views
        // exist.
        observeNonNull(viewModel.eventFlow, ::handleEvent)
    }

    /**
     * Both branches end in navigateWithReplacement. Success always passes SUCCESS, while an error
     * passes whatever responseState the event carries.
     */
    private fun handleEvent(event: ReplacementResult) = when (event) {
        is ReplacementSuccess -> onReplacementSuccess(event.reason)
        is ReplacementError -> run {
            (event.error.localizedMessage
                ?: event.error.message)
                ?.let { showMessage(it, AppSnackbar.Style.ERROR) }
            // The snackbar appears only when the error has a localized or plain message, but the
            // navigation runs either way.
            navigateWithReplacement(event.reason, event.responseState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // the screen follows the ViewModel's state only while it is visible.
        val state by viewModel.stateFlow.collectAsStateWithLifecycle()
        CardReplacementScreen(
            state = state, eventHandler = ::onAction, backIconClickHandler = ::onToolbarNavigateBack
        )
    }

    private fun onErrorDialogConfirm(dialog: DialogInterface) {
        viewModel.submitReplacement()
    }

    /**
     * This alert is shown from the continue action and works as a confirmation. Its text comes
     * from the action, and its confirm button submits the replacement through
     * onErrorDialogConfirm.
     */
    private fun showErrorDialog(@StringRes dialogMessage: Int) {
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                R.string.dialogTitle,
                dialogMessage,
                R.string.confirmButtonText,
                R.string.dismissButtonText,
                { onErrorDialogConfirm(it) }
            )
        )
    }

    private fun onAction(action: CardReplacementViewAction) = when (action) {
        is CardReplacementViewAction.OnReasonClick -> viewModel.selectReason(action.reason)
        // Learn more opens the link in the learnMoreLink string resource through the custom tabs
        // launcher, without involving the ViewModel.
        CardReplacementViewAction.OnLearnMoreClick ->
            bankingService.launchUrl(requireContext(), Uri.parse(getString(R.string.learnMoreLink)))
        is CardReplacementViewAction.OnContinueClick -> showErrorDialog(action.dialogMessage)
    }
}
