/*
 * Supplies the pin letter screen's state and one-off results for a single card. On construction it
 * looks up the account name for the card's reference IBAN among GIRO products, then builds the
 * display items from the card and that name. refresh and pinLetter run card authentication and
 * report the outcome through actions. Two RxJava chains feed a StateFlow of view state and a
 * LiveData of results, and each subscription is registered with addDisposable.
 */
package app.brimetix

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.card.mfa.CardMfaAuthenticator
import app.log.TrackingDispatcher
import app.calrilio.letter.LetterLoadResult
import app.calrilio.letter.PinLetterViewState
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import evdenia.PinLetterItemFactory
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.security.authentication.AuthError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.LiveData

internal class PinLetterViewModel(
    private val pinLetterUseCase: CardMfaAuthenticator,
    private val getConfiguredProductsUseCase: ProductStore,
    private val card: Card,
    private val pinLetterMapper: PinLetterItemFactory,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * The state starts as PinLetterViewState.empty, and every change goes through update with
     * copy, so each flag or the items list changes without touching the other fields.
     */
    private val mutableViewState: MutableStateFlow<PinLetterViewState> =
        MutableStateFlow(PinLetterViewState.empty)
    val viewState: StateFlow<PinLetterViewState> = mutableViewState.asStateFlow()

    private val actionEvents = SingleLiveEvent<LetterLoadResult>()
    /**
     * Values reach this stream only from Rx callbacks that are observed on mainThreadScheduler.
     */
    val actions: LiveData<LetterLoadResult> = actionEvents.asLiveData()

    init {
        // Runs during construction, so the product lookup starts as soon as the view model exists,
        // with no call needed from the screen.
        loadConfiguredProducts(card.referenceAccount.iban)
    }

    /**
     * Every failure is tracked first. A cancelled SDK transaction then emits nothing, a blocked
     * MFA emits LetterLoadResult.Loading, and any other error emits LetterLoadResult.Error with
     * the throwable.
     */
    private fun handleOrderError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        if (throwable is AuthError.SdkTransactionCanceled) return
        if (throwable is AuthError.MfaBlocked) {
            actionEvents.value = LetterLoadResult.Loading
            return
        }
        actionEvents.value = LetterLoadResult.Error(throwable)
    }

    private fun handleFailure(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        // Uses the same fallback name as findAccountName, so a failed lookup still fills the items
        // list.
        updateAccountName(ofValue(card.product.displayName))
    }

    private fun onAccountNameResolved(accountName: Text) {
        updateAccountName(accountName)
    }

    private fun emitDismiss() {
        // A successful authentication is reported as LetterLoadResult.Idle.
        actionEvents.value = LetterLoadResult.Idle
    }

    /**
     * Runs pinLetter with this view model's own card id.
     */
    fun refresh() {
        pinLetter(cardId = card.id)
    }

    private fun resetLoading() {
        mutableViewState.update { it.copy(isProcessingOrder = false) }
    }

    private fun finishLoading() {
        mutableViewState.update { it.copy(isContentLoading = false) }
    }

    private fun updateAccountName(accountName: Text) {
        // The whole items list is rebuilt from the card and the name, replacing any earlier list
        // rather than merging with it.
        val items = pinLetterMapper.create(
            card = card,
            accountName = accountName,
        )
        mutableViewState.update {
            it.copy(
                items = items,
            )
        }
    }

    private fun loadConfiguredProducts(iban: Iban?) {
        // firstOrError takes only the first product list and then ends the chain. If the source
        // completes without emitting, the error path runs and the fallback name is used. doFinally
        // clears isContentLoading after success, failure or disposal.
        val loadConfiguredAccounts = getConfiguredProductsUseCase
            .observeProducts(type = ProductCardType.GIRO)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .firstOrError()
            .doOnSubscribe {
                mutableViewState.update { it.copy(isContentLoading = true) }
            }
            .doFinally { finishLoading() }
            .map { findAccountName(products = it, iban = iban) }
            .subscribe(
                { onAccountNameResolved(accountName = it) },
                { handleFailure(throwable = it) },
            )
        addDisposable(loadConfiguredAccounts)
    }

    // Falls back to the card's product display name when no product matches the IBAN.
    private fun findAccountName(products: List<Product>, iban: Iban?): Text {
        // A product matches when its number equals the IBAN's value. For example, with products
        // numbered X and Y and an IBAN whose value is Y, the second product's name is returned.
        // With a null IBAN, each number is compared against null.
        return products.find { it.number == iban?.value }
            ?.name
            ?: ofValue(card.product.displayName)
    }

    fun pinLetter(cardId: Id) {
        // doOnSubscribe sits upstream of subscribeOn, so it sets isProcessingOrder on the io
        // scheduler, which MutableStateFlow.update allows. Only the success and error callbacks
        // are moved to mainThreadScheduler, where actionEvents.value is assigned.
        val disposable = pinLetterUseCase
            .authenticateCard(cardId = cardId)
            .doOnSubscribe {
                mutableViewState.update { it.copy(isProcessingOrder = true) }
            }
            .doFinally { resetLoading() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ emitDismiss() }, { handleOrderError(throwable = it) })
        addDisposable(disposable)
    }
}
