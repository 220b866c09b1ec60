/*
 * Loads the user's cards with tokens on the io scheduler when constructed and publishes a uiState
 * that starts as Loading and then becomes either Success (cards unselected, confirm button
 * disabled) or Error. View events then edit that Success state: picking a card selects it by id
 * and enables the button, and proceeding requests the payment card reference for the selected card
 * while the button shows progress. Results go out as one-shot navigation events. Selection and
 * enrollment do nothing unless uiState is Success, and every subscription is handed to
 * addDisposable.
 */
package app.googlepay2

import androidx.lifecycle.LiveData
import app.base.DisposableViewModel
import app.base.Resource
import app.base.Resource.Error
import app.base.Resource.Loading
import app.base.Resource.Success
import app.enrollment.EnrollmentResult
import app.enrollment.GooglePayInAppVerifyViewState
import app.enrollment.ItemModel
import app.enrollment.ViewEvent
import app.log.TrackingDispatcher
import app.banking.support.asLiveData
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.card.model.Card
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.googlepay.enrollment.GooglePayCardEnrollment
import resources.googlepay.GooglePayTextIds

internal class GooglePayEnrollmentViewModel(
    private val googlePayEnrollmentUseCase: GooglePayCardEnrollment,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Only Success states are changed by later actions; Loading and Error pass through selection
     * and progress updates untouched.
     */
    private val mutableUiState = MutableStateFlow<Resource<GooglePayInAppVerifyViewState>>(Loading)
    val uiState: StateFlow<Resource<GooglePayInAppVerifyViewState>> = mutableUiState.asStateFlow()

    /**
     * Carries the token-fetch failure, enrollment success and enrollment error results for the
     * screen to act on.
     */
    private val _navigationEvents = SingleLiveEvent<EnrollmentResult>()
    val navigationEvents: LiveData<EnrollmentResult> = _navigationEvents.asLiveData()

    init {
        // Subscribed once at construction, so nothing here retries a failed load.
        addDisposable(googlePayEnrollmentUseCase.getCardsWithTokens().subscribeOn(schedulerProvider.ioScheduler).subscribe(::onCardsLoaded, ::onLoadError))
    }

    private fun onCardsLoaded(cards: List<Card>) {
        mutableUiState.update { Success(buildViewState(cards)) }
    }

   /**
    * Every card starts unselected and the button starts disabled, so a card must be picked before
    * confirming.
    */
   private fun buildViewState(cards: List<Card>): GooglePayInAppVerifyViewState {
        val header = ItemModel.HeaderItemModel(text = GooglePayTextIds.headerTitle, testTag = "GPayInAppVerify_headerView_text")
        // Test tags use the zero-based list position, so the second card gets
        // "GPayInAppVerify_cardViewItem_1".
        val items = cards.mapIndexed { index, card ->
            ItemModel.CardViewItemModel(card, isSelected = false, testTag = "GPayInAppVerify_cardViewItem_$index")
        }
        val button = ItemModel.ButtonItemModel(
            text = GooglePayTextIds.confirmButtonText,
            isSubmissionInProgress = false,
            isEnabled = false,
            testTag = "GPayInAppVerify_confirm_button"
        )
        return GooglePayInAppVerifyViewState(items, header, button)
    }

    fun onViewAction(viewAction: ViewEvent) {
        when (viewAction) {
            is ViewEvent.OnCardViewItemSelected -> selectCard(viewAction)
            is ViewEvent.OnProceedClicked -> enrollSelectedCard()
        }
    }

    /**
     * A failed load is reported to TrackingDispatcher, replaces the state with Error and also
     * posts a fetch-error event.
     */
    private fun onLoadError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        mutableUiState.update { Error(throwable) }
        _navigationEvents.post(EnrollmentResult.GooglePayTokenInfoFetchError(throwable))
    }

    /**
     * Example: with cards A, B and C and B selected, picking C yields A false, B false, C true and
     * an enabled button. If no id matches, every card is deselected and the button is disabled.
     * Duplicate ids would all end up selected.
     */
    private fun selectCard(action: ViewEvent.OnCardViewItemSelected) {
        val state = mutableUiState.value
        if (state !is Success) {
            return
        }

        val currentCards = state.value.cardsItemModels
        var hasSelection = false

        val updatedCards = currentCards.map {
            if (it.card.id == action.itemModel.card.id) {
                hasSelection = true
                it.copy(isSelected = true)
            } else {
                it.copy(isSelected = false)
            }
        }

        // Success is checked again inside update because the state may have changed since it was
        // read above.
        mutableUiState.update { current ->
            if (current is Success) {
                val newButton = current.value.buttonItemModel.copy(isEnabled = hasSelection)
                Success(current.value.copy(cardsItemModels = updatedCards, buttonItemModel = newButton))
            } else {
                current
            }
        }
    }

    /**
     * Does nothing if no card is selected. ignoreElement drops the returned reference, so only
     * completion or failure matters.
     */
    private fun enrollSelectedCard() {
        findSelectedCard()?.let {
            val disposable = googlePayEnrollmentUseCase.getPaymentCardReference(it.card)
                .ignoreElement()
                .subscribeOn(schedulerProvider.ioScheduler)
                .doOnSubscribe { setProgress(true) }
                .doFinally { setProgress(false) }
                .subscribe({ _navigationEvents.post(EnrollmentResult.EnrollmentSuccess(it.card)) }, ::onPresentError)
            addDisposable(disposable)
        }
    }

    private fun setProgress(isProgress: Boolean) {
        mutableUiState.update { currentState ->
            if (currentState is Success) {
                Success(
                    currentState.value.copy(
                        buttonItemModel = currentState.value.buttonItemModel.copy(isSubmissionInProgress = isProgress)
                    )
                )
            } else {
                currentState
            }
        }
    }

    /**
     * Returns the first selected card; selectCard leaves at most one selected unless card ids
     * repeat.
     */
    private fun findSelectedCard(): ItemModel.CardViewItemModel? {
        val state = mutableUiState.value
        return if (state is Success) {
            state.value.cardsItemModels.firstOrNull { it.isSelected }
        } else {
            null
        }
    }

    /**
     * The state stays Success, so the user can select and confirm again after this error event.
     */
    private fun onPresentError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))

        _navigationEvents.post(EnrollmentResult.EnrollmentError(throwable))
    }
}
