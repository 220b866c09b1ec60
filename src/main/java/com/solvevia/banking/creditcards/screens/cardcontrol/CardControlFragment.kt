/*
 * Hosts the cards tab in Compose, sends each control-page action to its destination and shows the
 * view model's success and error effects as messages. Results from child screens come back through
 * this screen's own back stack entry. A CardConfigurationDTO under "cardInfo" reselects that card
 * with its process status. A CardReplacementDTO under "fenroRiaDTOKey" triggers a reload of the
 * cards when its status is SUCCESS. All three observers are bound to the view lifecycle and are
 * registered again each time the view is created.
 */
package com.solvevia.banking.creditcards.screens.cardcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.card.control.CardAction
import app.card.control.CardSelectionItem
import app.card.control.CardViewState
import app.card.control.ViewEffect
import app.card.replacement.CardReplacementDTO
import app.card.replacement.CardReplacementStatus
import app.screen.composeIntoFragment
import resources.CardIds
import cardcontrol.CardControlComposables
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.creditcards.domain.CountryControlDTO
import com.solvevia.banking.secure3d.screens.enrollment.EnrollmentScreen
import org.koin.core.parameter.parametersOf
import secure3d.cards.CardControlPageViewModel
import secure3d.cards.SecureCardsViewModel
import stella.StellaScaffold

/**
 * The cards tab: the customer's cards in a pager and, under the selected card, its control page,
 * whose rows open the card's screens. The PIN screens hand their result back under "cardInfo".
 */
class CardControlFragment : BaseNavigationFragment() {

    /**
     * Built on first access by CardControlViewModelProvider and then kept for the fragment's
     * lifetime. "USER_SESSION" is passed as a Koin parameter.
     */
    internal val viewModel: SecureCardsViewModel by lazy {
        CardControlViewModelProvider(this, null, { this }, null) { parametersOf("USER_SESSION") }.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeIntoFragment {
            // The content receives this fragment, which exposes the view model and the internal
            // handlers below.
            val content = CardControlContent(this)
            StellaScaffold(topBar = CardControlComposables.stellaScrollLambda) { padding, scroll -> content.Content(padding, scroll) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNonNull(viewModel.events, ::showViewEffect)
        // This is the handle of this screen's own entry, so a screen that returns here can set
        // "cardInfo" on it. The value is delivered once the view lifecycle is at least started.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<CardConfigurationDTO>("cardInfo")
            ?.observe(viewLifecycleOwner) { onCardConfigured(it) }
        // A replacement card ordered on the replacement screen shows once the cards are read again.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<CardReplacementDTO>("fenroRiaDTOKey")
            ?.observe(viewLifecycleOwner) { if (it.responseState == CardReplacementStatus.SUCCESS) viewModel.reloadCards() }
    }

    private fun onCardConfigured(cardInfo: CardConfigurationDTO) {
        // The plain card id is wrapped back into Id for selectCard, and the status set by the PIN
        // flow goes with it.
        viewModel.selectCard(Id(cardInfo.cardId), cardInfo.processStatus)
    }

    /** A tap on a card of the pager: its control page already follows the pager. */
    internal fun onCardSelected(item: CardSelectionItem.NormalItem) = Unit

    /** The giro card's page: its web banking link. */
    internal fun showDetails() {
        navigateTo(CardIds.to_giroCardFragment)
    }

    internal fun onCardItemClick(action: CardAction, page: CardControlPageViewModel) {
        val item = page.cardItem
        when (action) {
            is CardAction.OnToggleTemporaryBlock -> page.toggleAllCategories()
            // An ordered debit card gets its first PIN, which activates it; a card for an account
            // opened before the consent date needs the consent to the card's terms first.
            CardAction.OnChangeCardPin -> if (item.cardType == CardType.DEBIT_CARD && item.cardViewState == CardViewState.ORDERED_TRANSFER_CARD) {
                // The activation configuration keeps isChangePin at its default, while the
                // change-PIN branch below sets it to true. For example, an ordered debit card
                // opens the consent screen when isTransferAllowed is true, and otherwise opens the
                // first PIN entry directly.
                val cardInfo = CardConfigurationDTO(item.cardId.value, item.maskedPan, item.customName)
                navigate(
                    if (page.isTransferAllowed()) CardControlDirections.toCardActivationConsentFragment(cardInfo)
                    else CardControlDirections.toCardConfigurationInitPinFragment(cardInfo)
                )
            } else navigate(
                CardControlDirections.toCardConfigurationInitPinFragment(
                    CardConfigurationDTO(item.cardId.value, item.maskedPan, item.customName, isChangePin = true)
                )
            )
            // These three destinations need the card itself, so a tap does nothing while page.card
            // is null.
            CardAction.OnPinLetter -> page.card?.let { navigate(CardControlDirections.toCardCalriLioLetterFragment(it)) }
            CardAction.OnVisaMelleNix -> page.card?.let { navigate(CardControlDirections.toVisaMelleNixFragment(it)) }
            CardAction.OnCardSettings -> page.card?.let { navigate(CardControlDirections.toCardSettingsFragment(it)) }
            // The country control screen gets the card's title when the card has no custom name.
            CardAction.OnCountryControl -> navigate(CardControlDirections.toValraLiaFragment(CountryControlDTO(item.cardId, item.customName ?: item.title)))
            CardAction.OnCardDetails -> navigate(
                CardControlDirections.toCardDetailsFragment(CardDetailsDTO(item.cardId, item.cardType, item.cardViewState))
            )
            is CardAction.OnGooglePay -> page.googlePayCardDetails?.let { navigate(CardControlDirections.toGooglePayFragment(it)) }
            // Replacement takes googlePayCardDetails as its argument and, like the Google Pay row,
            // does nothing when that is null.
            CardAction.OnReplaceCard -> page.googlePayCardDetails?.let { navigate(CardControlDirections.toFenroRiaFragment(it)) }
            // Secure 3D enrollment starts from its initial state and carries no card.
            CardAction.OnSecure3d -> navigate(EnrollmentScreen.createInitialState())
        }
    }

    /**
     * Success messages are formatted from the effect's string resource and argument. Errors pass
     * their cause to showError.
     */
    internal fun showViewEffect(effect: ViewEffect) {
        when (effect) {
            is ViewEffect.SuccessEffect -> showSuccess(getString(effect.message, effect.argument))
            is ViewEffect.ErrorEffect -> showError(effect.cause)
        }
    }
}
