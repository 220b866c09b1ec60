package fenroria

import app.banking.support.asLiveData
import app.banking.support.formatFullName
import app.banking.support.maskByProductType
import app.base.DisposableViewModel
import app.card.replacement.FenroRiaButtonItem
import app.card.replacement.FenroRiaCardItem
import app.card.replacement.FenroRiaDescriptionItem
import app.card.replacement.FenroRiaInfoboxItem
import app.card.replacement.FenroRiaItem
import app.card.replacement.FenroRiaLabelItem
import app.card.replacement.FenroRiaReasonItem
import app.card.replacement.FenroRiaReasonSelectionItem
import app.card.replacement.FenroRiaStatus
import app.card.replacement.FenroRiaViewState
import app.card.replacement.FenroRiaViewState.FenroRiaState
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
import com.solvevia.banking.api.selfservice.domain.FenroRiaReason
import com.solvevia.banking.base.model.ProductCardType
import creditcards.Dimens
import creditcards.StringRes
import shippingaddress.FenroRiaService
import shippingaddress.ShippingAddressService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every change of reason or address rebuilds the whole item list from the current state. Setting
 * Loading or Success alone doesn't rebuild it.
 */
class FenroRiaViewModel(
    private val card: Card,
    private val isCardBlocked: Boolean,
    private val customCardName: String?,
    private val getAddressForCardUseCase: ShippingAddressService,
    private val replaceCardUseCase: FenroRiaService,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val _stateFlow = MutableStateFlow(FenroRiaViewState(FenroRiaState.Initial))
    val stateFlow = _stateFlow.asStateFlow()

    private val eventSubject = SingleLiveEvent<ReplacementResult>()
    val eventFlow: LiveData<ReplacementResult> = eventSubject.asLiveData()

    init {
        // The address subscription starts before the first build. If the address arrives
        // synchronously, the build below reads it from state through buildItems' default.
        subscribeToAddress()
        _stateFlow.update { it.copy(items = buildItems(FenroRiaState.Initial)) }
    }

    private fun subscribeToAddress() {
        // Load errors are only tracked, and the address infobox keeps a null address.
        addDisposable(getAddressForCardUseCase.loadAddressData(card.id.value)
            .toObservable()
            .subscribe(
                {
                    val address = it.address
                    // Reuses the current replacement state, so a reason picked before the address
                    // arrived keeps its buttons.
                    _stateFlow.update { oldState ->
                        oldState.copy(items = buildItems(oldState.fenroRiaState, address), address = address)
                    }
                },
                { TrackingDispatcher.enqueue(ErrorEvent(error = it)) }
            )
        )
    }

    private fun onReplaceSuccess(reason: FenroRiaReason) {
        _stateFlow.update {
            it.copy(fenroRiaState = FenroRiaState.Success(reason))
        }
        // The event goes out after the state is already Success.
        eventSubject.value = ReplacementSuccess(reason)
    }

    /**
     * The default reads the state when called, so a rebuild without an address keeps the last
     * loaded one. It is null until loaded.
     */
    private fun buildItems(
        replacementState: FenroRiaState,
        address: Text? = _stateFlow.value.address
    ): List<FenroRiaItem> = mutableListOf<FenroRiaItem>().apply {
        add(FenroRiaDescriptionItem(StringRes.fenroRiaDescription))
        add(FenroRiaLabelItem(StringRes.cardLabel))
        add(FenroRiaCardItem(cardTypeLabel(), card.holder.person?.formatFullName(), buildCardDescription()))
        add(FenroRiaLabelItem(StringRes.reasonLabel))
        add(buildReasonSelection())
        add(FenroRiaLabelItem(StringRes.replacementAddressLabel))
        add(FenroRiaInfoboxItem(address))
        addAll(buildStateActions(replacementState))
    }.toList()

    /**
     * Initial shows one submit button with no action. LOSS and STOLEN show learn-more plus
     * continue, and other reasons show a single submit. Every remaining state shows no buttons.
     */
    private fun buildStateActions(fenroRiaState: FenroRiaState): List<FenroRiaButtonItem> = mutableListOf<FenroRiaButtonItem>().apply {
        when (fenroRiaState) {
            is FenroRiaState.Update -> {
                // Only DAMAGED has its own confirmation message; every other reason shares the
                // default one.
                val message = if (fenroRiaState.reason == FenroRiaReason.DAMAGED) {
                    StringRes.dialogMessageDamaged
                } else {
                    StringRes.dialogMessageDefault
                }
                val continueAction = OnContinueClick(message)
                when (fenroRiaState.reason) {
                    FenroRiaReason.LOSS,
                    FenroRiaReason.STOLEN -> {
                        add(FenroRiaButtonItem(StringRes.buttonLearnMore, false, OnLearnMoreClick))
                        add(FenroRiaButtonItem(StringRes.buttonContinue, true, continueAction))
                    }
                    else -> {
                        add(FenroRiaButtonItem(StringRes.buttonSubmit, true, continueAction))
                    }
                }
            }
            is FenroRiaState.Initial -> add(FenroRiaButtonItem(StringRes.buttonSubmit, true, null))
            else -> { /* no buttons in other states */ }
        }
    }.toList()

    private fun buildReasonSelection() = FenroRiaReasonSelectionItem(mutableListOf<FenroRiaReasonItem>().apply {
        // the damaged reason is only offered for cards that are not blocked
        if (!isCardBlocked) {
            // On a blocked card DAMAGED is left out, so four reasons remain instead of five.
            add(
                FenroRiaReasonItem(
                    title = StringRes.reasonDamaged,
                    subtitle = StringRes.reasonDamagedIcon,
                    reason = FenroRiaReason.DAMAGED
                )
            )
        }
        add(FenroRiaReasonItem(title = StringRes.reasonLoss, reason = FenroRiaReason.LOSS))
        add(FenroRiaReasonItem(title = StringRes.reasonFraud, reason = FenroRiaReason.FRAUD))
        add(FenroRiaReasonItem(title = StringRes.reasonLossPostal, reason = FenroRiaReason.LOSS_DURING_POSTAL_SERVICE))
        add(FenroRiaReasonItem(title = StringRes.reasonStolen, reason = FenroRiaReason.STOLEN))
    }.toList())

    /**
     * Card types other than debit and credit get no type label.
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
        return customCardName?.takeIf { it.isNotBlank() }
            ?: card.product.displayName
    }

    /**
     * Card description showing card name + masked PAN, separated by a line break.
     */
    private fun buildCardDescription(): String {
        val cardName = getCardDisplayName()
        // The mask always uses VISA, whatever the card's type.
        val maskedPan = card.maskedPan.maskByProductType(ProductCardType.VISA)
        // For example, display name "Travel" gives "Travel", a line break, then the masked PAN.
        return "$cardName\n$maskedPan"
    }

    /**
     * Only status 422 counts as an earlier order; every other failure is reported as ERROR.
     */
    private fun ApiException.isAlreadyOrderedError() =
        error.statusCode == 422

    fun submitReplacement() {
        // A request is sent only from Update. Initial, Loading and Success do nothing, which
        // blocks a second request while one is running.
        when (val reason = _stateFlow.value.fenroRiaState) {
            is FenroRiaState.Update -> {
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
                            _stateFlow.update { it.copy(fenroRiaState = FenroRiaState.Loading) }
                        }
                        .observeOn(schedulerProvider.mainThreadScheduler)
                        .subscribe(
                            {
                                onReplaceSuccess(reason.reason)
                            },
                            {
                                TrackingDispatcher.enqueue(ErrorEvent(error = it))
                                _stateFlow.update { state -> state.copy(fenroRiaState = reason) }
                                if (it is ApiException && it.isAlreadyOrderedError()) {
                                    eventSubject.value = ReplacementError(reason.reason, FenroRiaStatus.ALREADY_ORDERED, it)
                                } else {
                                    eventSubject.value = ReplacementError(reason.reason, FenroRiaStatus.ERROR, it)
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

    fun selectReason(reason: FenroRiaReason) {
        // This always switches to Update and rebuilds the items, even from Loading or Success, so
        // submit becomes possible again.
        val selectedReason = FenroRiaState.Update(reason)
        _stateFlow.update {
            it.copy(fenroRiaState = selectedReason, items = buildItems(selectedReason))
        }
    }

    companion object {
    }
}
