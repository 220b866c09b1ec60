/*
 * Drives the card replacement screen through one view state that holds the replacement state, the
 * shipping address and the items the screen renders. The item list is rebuilt when the address
 * loads or a reason is selected. Selecting a reason moves the state to Update, and only from
 * Update does submitReplacement send a request, which goes through Loading to Success or back to
 * Update. Each outcome is also pushed as a ReplacementResult on eventFlow, separate from the
 * state.
 */
package fenroria

import app.banking.support.asLiveData
import app.banking.support.formatFullName
import app.banking.support.maskByProductType
import app.base.DisposableViewModel
import app.card.replacement.CardReplacementButtonItem
import app.card.replacement.CardReplacementCardItem
import app.card.replacement.CardReplacementDescriptionItem
import app.card.replacement.CardReplacementInfoboxItem
import app.card.replacement.CardReplacementItem
import app.card.replacement.CardReplacementLabelItem
import app.card.replacement.CardReplacementReasonItem
import app.card.replacement.CardReplacementReasonSelectionItem
import app.card.replacement.CardReplacementStatus
import app.card.replacement.CardReplacementViewState
import app.card.replacement.CardReplacementViewState.CardReplacementState
import app.card.replacement.ReplacementResult
import app.card.replacement.ReplacementResult.ReplacementError
import app.card.replacement.ReplacementResult.ReplacementSuccess
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import androidx.lifecycle.LiveData
import sellaza.ScreenEvent.OnContinueClick
import sellaza.ScreenEvent.OnLearnMoreClick
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import com.solvevia.banking.base.model.ProductCardType
import creditcards.Dimens
import creditcards.StringRes
import shippingaddress.CardReplacementService
import shippingaddress.ShippingAddressService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CardReplacementViewModel(
    private val card: Card,
    private val isCardBlocked: Boolean,
    private val customCardName: String?,
    private val getAddressForCardUseCase: ShippingAddressService,
    private val replaceCardUseCase: CardReplacementService,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Starts in Initial, and init fills in the items straight away.
     */
    private val _stateFlow = MutableStateFlow(CardReplacementViewState(CardReplacementState.Initial))
    val stateFlow = _stateFlow.asStateFlow()

    /**
     * Carries the outcome of every submit, success or error, apart from the rendered state.
     */
    private val eventSubject = SingleLiveEvent<ReplacementResult>()
    val eventFlow: LiveData<ReplacementResult> = eventSubject.asLiveData()

    init {
        // The next line reads the address from the current state by default, so an address that
        // has already arrived is kept when the items are built.
        subscribeToAddress()
        _stateFlow.update { it.copy(items = buildItems(CardReplacementState.Initial)) }
    }

    private fun subscribeToAddress() {
        // Only the address is taken from the result. On failure the error is tracked, and the
        // state keeps whatever address it had.
        addDisposable(getAddressForCardUseCase.loadAddressData(card.id.value)
            .toObservable()
            .subscribe(
                {
                    val address = it.address
                    // The items are rebuilt with the current replacement state, so a late-loading
                    // address does not reset the buttons.
                    _stateFlow.update { oldState ->
                        oldState.copy(items = buildItems(oldState.cardReplacementState, address), address = address)
                    }
                },
                { TrackingDispatcher.enqueue(ErrorEvent(error = it)) }
            )
        )
    }

    /**
     * Only the replacement state changes here, and the item list is not rebuilt.
     */
    private fun onReplaceSuccess(reason: CardReplacementReason) {
        _stateFlow.update {
            it.copy(cardReplacementState = CardReplacementState.Success(reason))
        }
        eventSubject.value = ReplacementSuccess(reason)
    }

    /**
     * Builds seven fixed items in a set order, followed by the buttons for the given state. For
     * example, Initial gives eight items, and Update with LOSS gives nine.
     */
    private fun buildItems(
        replacementState: CardReplacementState,
        address: Text? = _stateFlow.value.address
    ): List<CardReplacementItem> = mutableListOf<CardReplacementItem>().apply {
        add(CardReplacementDescriptionItem(StringRes.cardReplacementDescription))
        add(CardReplacementLabelItem(StringRes.cardLabel))
        add(CardReplacementCardItem(cardTypeLabel(), card.holder.person?.formatFullName(), buildCardDescription()))
        add(CardReplacementLabelItem(StringRes.reasonLabel))
        add(buildReasonSelection())
        add(CardReplacementLabelItem(StringRes.replacementAddressLabel))
        add(CardReplacementInfoboxItem(address))
        addAll(buildStateActions(replacementState))
    }.toList()

    /**
     * In Update, DAMAGED gets the damaged dialog message and the other reasons get the default
     * message. LOSS and STOLEN get a learn-more button plus a continue button, and every other
     * reason gets one submit button. Initial gets a submit button, and Loading, Success or any
     * other state get no buttons.
     */
    private fun buildStateActions(cardReplacementState: CardReplacementState): List<CardReplacementButtonItem> = mutableListOf<CardReplacementButtonItem>().apply {
        when (cardReplacementState) {
            is CardReplacementState.Update -> {
                val message = if (cardReplacementState.reason == CardReplacementReason.DAMAGED) {
                    StringRes.dialogMessageDamaged
                } else {
                    StringRes.dialogMessageDefault
                }
                val continueAction = OnContinueClick(message)
                when (cardReplacementState.reason) {
                    CardReplacementReason.LOSS,
                    CardReplacementReason.STOLEN -> {
                        add(CardReplacementButtonItem(StringRes.buttonLearnMore, false, OnLearnMoreClick))
                        add(CardReplacementButtonItem(StringRes.buttonContinue, true, continueAction))
                    }
                    else -> {
                        add(CardReplacementButtonItem(StringRes.buttonSubmit, true, continueAction))
                    }
                }
            }
            is CardReplacementState.Initial -> add(CardReplacementButtonItem(StringRes.buttonSubmit, true, null))
            else -> { /* no buttons in other states */ }
        }
    }.toList()

    /**
     * The order is fixed. A blocked card lists LOSS, FRAUD, LOSS_DURING_POSTAL_SERVICE and STOLEN,
     * which is four entries, and an unblocked card has DAMAGED first, making five.
     */
    private fun buildReasonSelection() = CardReplacementReasonSelectionItem(mutableListOf<CardReplacementReasonItem>().apply {
        // the damaged reason is only offered for cards that are not blocked
        if (!isCardBlocked) {
            add(
                CardReplacementReasonItem(
                    title = StringRes.reasonDamaged,
                    subtitle = StringRes.reasonDamagedIcon,
                    reason = CardReplacementReason.DAMAGED
                )
            )
        }
        add(CardReplacementReasonItem(title = StringRes.reasonLoss, reason = CardReplacementReason.LOSS))
        add(CardReplacementReasonItem(title = StringRes.reasonFraud, reason = CardReplacementReason.FRAUD))
        add(CardReplacementReasonItem(title = StringRes.reasonLossPostal, reason = CardReplacementReason.LOSS_DURING_POSTAL_SERVICE))
        add(CardReplacementReasonItem(title = StringRes.reasonStolen, reason = CardReplacementReason.STOLEN))
    }.toList())

    /**
     * Only debit and credit cards get a type label; any other card type yields null.
     */
    private fun cardTypeLabel() = when (card.cardType) {
        CardType.DEBIT_CARD -> Dimens.cardTypeDebit
        CardType.CREDIT_CARD -> Dimens.cardTypeCredit
        else -> null
    }

    /**
     * Prefers the custom card name if it is not blank,
     * otherwise uses the product's display name.
     */
    private fun getCardDisplayName(): String {
        // A name made only of spaces falls through to the product name, the same as null.
        return customCardName?.takeIf { it.isNotBlank() }
            ?: card.product.displayName
    }

    /**
     * Card description showing card name + masked PAN, separated by a line break.
     */
    private fun buildCardDescription(): String {
        val cardName = getCardDisplayName()
        // The PAN is masked with the VISA rule whatever the card's own type.
        val maskedPan = card.maskedPan.maskByProductType(ProductCardType.VISA)
        return "$cardName\n$maskedPan"
    }

    /**
     * An API error with status code 422 counts as the card already being ordered;
     * submitReplacement uses this to pick the error status.
     */
    private fun ApiException.isAlreadyOrderedError() =
        error.statusCode == 422

    fun submitReplacement() {
        // Only Update carries a reason, so calls in Initial, Loading or Success send nothing.
        // Loading is set when the request is subscribed, so a second call while the request runs
        // falls into the else branch.
        when (val reason = _stateFlow.value.cardReplacementState) {
            is CardReplacementState.Update -> {
                // The credit flag comes from the card type, and the account id is the reference
                // account's IBAN value, which may be null.
                addDisposable(
                    replaceCardUseCase.requestReplacement(
                            cardId = card.id.value,
                            reason = reason.reason,
                            isCreditCard = card.cardType == CardType.CREDIT_CARD,
                            dkbAccountId = card.referenceAccount.iban?.value
                        )
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .doOnSubscribe {
                            // A failure sets the state back to the selected Update, so submitting
                            // again works without reselecting a reason.
                            _stateFlow.update { it.copy(cardReplacementState = CardReplacementState.Loading) }
                        }
                        .observeOn(schedulerProvider.mainThreadScheduler)
                        .subscribe(
                            {
                                // reason is the Update state captured when the request started, so
                                // Success reports that reason even if selectReason ran while the
                                // request was loading.
                                onReplaceSuccess(reason.reason)
                            },
                            {
                                TrackingDispatcher.enqueue(ErrorEvent(error = it))
                                _stateFlow.update { state -> state.copy(cardReplacementState = reason) }
                                // A 422 ApiException is reported as ALREADY_ORDERED, and any other
                                // failure, including non-API exceptions, as ERROR. Both carry the
                                // original throwable.
                                if (it is ApiException && it.isAlreadyOrderedError()) {
                                    eventSubject.value = ReplacementError(reason.reason, CardReplacementStatus.ALREADY_ORDERED, it)
                                } else {
                                    eventSubject.value = ReplacementError(reason.reason, CardReplacementStatus.ERROR, it)
                                }
                            }
                        )
                )
            }
            else -> {
                // replacement attempt needs to be started after user made some selection, do nothing
            }
        }
    }

    /**
     * Selecting again replaces the previous Update. The items are rebuilt so the buttons match the
     * new reason, and the address comes from the current state.
     */
    fun selectReason(reason: CardReplacementReason) {
        val selectedReason = CardReplacementState.Update(reason)
        _stateFlow.update {
            it.copy(cardReplacementState = selectedReason, items = buildItems(selectedReason))
        }
    }

    companion object {
    }
}
