/*
 * Hosts the card-details Compose screen and routes its user actions and view-model events to
 * navigation, snackbars and a countdown for showing card credentials. The view model is keyed by
 * the user-session scope id plus the card id and type taken from the navigation arguments. Screen
 * actions either navigate to the custom-name or web limit-change screens, or ask the view model to
 * load credentials. The OnTimer event then starts a countdown, and its finish, like errors,
 * custom-name results and destruction, hides the credentials again. onPostViewsReady subscribes to
 * the events and to the custom-name result, which feeds the new name back into the view model.
 */
package com.solvevia.banking.creditcards.screens.carddetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.welvizo.CardDetailsViewModel
import app.welvizo.CardDetailsFragmentArgs
import app.carddetails.view.CardDetailsScreen
import app.card.control.CardViewState
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.base.domain.CustomNameDTO
import com.solvevia.banking.base.domain.CustomNameResultDTO
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import app.cards.details.CardDetailsAction
import app.cards.details.CardDetailsEvent
import app.countdown.CountdownController
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.banking.support.observeNonNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import resources.CardIds
import resources.StringRes
import app.di4.getOrCreateScope
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import card.tracking.CardTracker
import card.tracking.TrackingEvent

class CardDetailsFragment : BaseNavigationFragment() {

    /**
     * These are the navigation arguments; the card id, type and view state read from
     * cardDetailsDTO drive the view-model parameters, the eligibility check and the outgoing
     * destinations.
     */
    private val stateViewModelLazy by navArgs<CardDetailsFragmentArgs>()
    private val permissionChecker: FeatureFlags by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val trackerService: CardTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val countdownTimer by inject<CountdownController>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * The view model is created lazily on first access, so navArgs and the session scope are
     * resolved only then; the three parameters are passed by position in this order.
     */
    internal val cardViewModel: CardDetailsViewModel by viewModel {
        parametersOf(
            getOrCreateScope("USER_SESSION").id,
            stateViewModelLazy.cardDetailsDTO.cardId,
            stateViewModelLazy.cardDetailsDTO.cardType
        )
    }

    init {
        // The listener is set once per fragment instance; ticks are ignored, and only onFinish
        // acts by stopping the timer and hiding the credentials.
        countdownTimer.setListener(object : CountdownController.TickListener {
            override fun onTick(formattedTime: String) {}
            override fun onFinish() = stopCountdownAndRefresh()
        })
    }

    /**
     * Returns true only for a debit card the user owns that is not permanently blocked while the
     * PAN_CVV toggle is on; a null card from the view model counts as not owned, so the result is
     * false.
     */
    private fun isPanCvvEligible(): Boolean {
        if (stateViewModelLazy.cardDetailsDTO.cardType != CardType.DEBIT_CARD) return false
        return (cardViewModel.getCard()?.userCardRelationship == UserCardRelationship.OWNER) && stateViewModelLazy.cardDetailsDTO.cardViewState != CardViewState.PERMANENT_BLOCKED && permissionChecker.isEnabled(FeatureToggle.PAN_CVV)
    }

    /**
     * Both countdown finish and onDestroy use this, so each of those paths stops the timer and
     * hides the credentials.
     */
    private fun stopCountdownAndRefresh() {
        countdownTimer.stop()
        cardViewModel.hideCredentials()
    }

    private fun showCustomNameResult(mode: AppSnackbar.Style, string: String) {
        cardViewModel.hideCredentials()
        showMessage(string, mode)
    }

    /**
     * Credentials are hidden before the error is shown, as for custom-name results, and false is
     * passed as the second argument to the base showError.
     */
    private fun showError(throwable: Throwable) {
        cardViewModel.hideCredentials()
        super.showError(throwable, false)
    }

    private fun navigateToCustomName(name: String) {
        // productCardType is always VISA; the card type from the navigation arguments goes in
        // cardType.
        val navigationDirection = CardDetailsDirections.toCustomName(
            customNameDTO = CustomNameDTO(
                productId = stateViewModelLazy.cardDetailsDTO.cardId,
                productCardType = ProductCardType.VISA,
                name = name,
                cardType = stateViewModelLazy.cardDetailsDTO.cardType
            )
        )
        navigateTo(navigationDirection)
    }

    private fun navigateToWebBanking() {
        trackerService.trackEvent(TrackingEvent.changeCardLimitClicked())
        // The card id value is formatted into the change-limit URL string resource, and the web
        // view opens with the WebBanking SSO method and the default title.
        navigateTo(
            CardDetailsDirections.toWebView(
                url = getString(StringRes.a_s_changeCardLimit, stateViewModelLazy.cardDetailsDTO.cardId.value),
                webSsoMethod = WebSsoMethod.WebBanking
            )
        )
    }

    private fun navigateToDestination() {
        navigateTo(CardDetailsDirections.toDefaultNavigation())
    }

    private fun registerCustomNameListener() {
        // Listens for the result stored under the key custom_name for this destination. A success
        // picks the SUCCESS style and message and anything else picks ERROR, and in both cases
        // updatedName is passed to the view model.
        observeNavigationResult(destinationId = CardIds.cardDetailsFragment, key = "custom_name") { result: CustomNameResultDTO ->
            val colorMode = if (result.isSuccess) AppSnackbar.Style.SUCCESS else AppSnackbar.Style.ERROR
            val message = if (result.isSuccess) getString(StringRes.customNameSuccess) else getString(StringRes.customNameError)
            showCustomNameResult(colorMode, message)
            cardViewModel.updateCardName(result.updatedName)
        }
    }

    private fun onItemActionClick(action: CardDetailsAction) {
        // A credentials toggle does not show anything directly; it only asks the view model to
        // load the credentials.
        when (action) {
            is CardDetailsAction.CustomName -> navigateToCustomName(action.name)
            is CardDetailsAction.ChangeCardLimit -> navigateToWebBanking()
            is CardDetailsAction.ToggleCardCredentials -> cardViewModel.loadCredentials()
        }
    }

    override fun onPostViewsReady() {
        // OnTimer starts a countdown of 180 seconds, computed as the span from now to now plus 180
        // seconds, and OnMfaBlocked follows the toMfaBlocked action.
        observeNonNull(cardViewModel.events) { event ->
            when (event) {
                is CardDetailsEvent.OnTimer -> countdownTimer.startCountdown(Duration.between(Instant.now(), Instant.now().plusSeconds(180)))
                is CardDetailsEvent.OnMfaBlocked -> navigateToDestination()
                is CardDetailsEvent.OnError -> showError(event.throwable)
            }
        }
        registerCustomNameListener()
    }

    override fun initViews() {
        trackerService.trackCardSettingsClicked()
    }

    override fun onDestroy() {
        stopCountdownAndRefresh()
        super.onDestroy()
    }

    /**
     * Eligibility is checked again on every recomposition against the view model's current card,
     * and the state flow is collected only while the lifecycle is at least STARTED.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeIntoFragment {
        val state by cardViewModel.stateFlow.collectAsStateWithLifecycle()
        CardDetailsScreen(
            viewState = state,
            showBottomBar = isPanCvvEligible(),
            onAction = ::onItemActionClick,
            onToolbarNavigateBack = ::onToolbarNavigateBack
        )
    }

    companion object
}
