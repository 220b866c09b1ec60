/*
 * Holds the state of one card's control page and keeps it in step with the card repository, the
 * secure3d enrollment stream, the Google Pay token manager and the product store. Page properties
 * live in pageState, and every change to them rebuilds the option items in sheetState through
 * viewDataMapper; sheetState also carries one-shot success and error effects. The init block
 * starts the enrollment, Google Pay and opening-date loads, and each Rx subscription is registered
 * through addDisposable. Toggling the temporary block updates the page first and disables items,
 * then either saves the returned controls or rolls the toggle back.
 */
package secure3d.cards

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.card.CardControlRepository
import app.card.control.CardControlPageEnrollmentState
import app.card.control.CardControlPageProperties
import app.card.control.CardControlPageState
import app.card.control.CardSelectionItem
import app.card.control.CardViewState
import app.card.control.GooglePayState
import app.card.control.ViewEffect
import app.cardoptions.CardOptionsBuilder
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.card.model.CreditCard
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.googlepay.model.TokenState
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import com.solvevia.banking.secure3d.domain.EnrollmentState
import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import creditcards.R
import app.datetime.parse.parseThreeTenZonedDateTime
import app.googlepay.GooglePayTokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.enrollment2.EnrollmentState as Secure3dCardState

@z_2(parameters = 0)
internal class CardControlPageViewModel(
    initialCardItem: CardSelectionItem.NormalItem,
    private val cardControlRepository: CardControlRepository,
    private val secure3dCardRepository: Secure3dEnrollmentInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val googlePayService: GooglePayTokenManager,
    private val getConfiguredProductsUseCase: ProductStore,
    private val viewDataMapper: CardOptionsBuilder,
) : DisposableViewModel() {

    /**
     * Created before the init block runs, so every loader started there can already read cardItem
     * from it; temporaryBlock starts out derived from the card's view state.
     */
    val pageState =
        MutableStateFlow(
            CardControlPageProperties(
                cardItem = initialCardItem,
                temporaryBlock = isTemporarilyBlocked(initialCardItem),
            ),
        )

    /**
     * Backs the sheet's items and view effects; it is exposed to callers only as the read-only
     * flow below.
     */
    private val sheetState = MutableStateFlow(CardControlPageState())
    val sheetStateFlow: StateFlow<CardControlPageState> =
        sheetState.asStateFlow()

    val cardItem: CardSelectionItem.NormalItem
        get() = pageState.value.cardItem

    /**
     * Looked up in the repository on each access by the current card id, so it is null whenever
     * the repository holds no card with that id.
     */
    val card: Card?
        get() = cardControlRepository.getCard(cardItem.cardId)

    /**
     * Null when card is null; the blocked flag comes from isCardBlocked, evaluated at the moment
     * of access.
     */
    val googlePayCardDetails: GooglePayCardDetails?
        get() = card?.let {
            GooglePayCardDetails(
                cardItem.customName,
                it,
                isCardBlocked(),
            )
        }

    init {
        observeSecure3dState()
        loadGooglePayState()
        loadOpeningDate()

        // Rebuild the option items whenever the page properties change.
        viewModelScope.launch {
            // A StateFlow emits its current value on collection, so the items are built once
            // straight away and again after each pageState change.
            pageState.collectLatest {
                updateSecure3dMessage()
            }
        }
    }

    /**
     * temporaryBlock is recomputed from the new item so that the toggle matches that card rather
     * than the previous one.
     */
    fun updateCardItem(cardItem: CardSelectionItem.NormalItem) {
        pageState.update {
            it.copy(
                cardItem = cardItem,
                temporaryBlock = isTemporarilyBlocked(cardItem),
            )
        }
    }

    /**
     * Flips only the ALL entry and keeps the other controls, so [ATM, ALL] becomes [ATM] and [ATM]
     * becomes [ATM, ALL].
     */
    fun toggleAllCategories() {
        val currentControls = cardItem.categoryControls

        val newControls = if (currentControls.contains(CategoryControl.ALL)) {
            currentControls - CategoryControl.ALL
        } else {
            currentControls + CategoryControl.ALL
        }

        // Optimistic update: the toggle shows the new value and items are disabled (loadingState
        // defaults to true) until the success or error callback re-enables them.
        updateToggleState(newControls.contains(CategoryControl.ALL))
        addDisposable(
            cardControlRepository
                .updateCategoryControls(
                    cardItem.cardId,
                    newControls
                )
                .observeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { onCategoryControlsLoaded(it) },
                    { onError(it) },
                ),
        )
    }

    /**
     * Elvis binds tighter than &&, so this is (opening date before the parsed cutoff, or true when
     * no date is loaded yet) and the view state equals ORDERED_TRANSFER_CARD.
     */
    fun isTransferAllowed() =
        pageState.value.openingDateState
            ?.isBefore("2021-11-10".parseThreeTenZonedDateTime()) ?: true && cardItem.cardViewState == CardViewState.ORDERED_TRANSFER_CARD

    /**
     * enabledItems is the inverse of loadingState, so passing false re-enables the items.
     */
    private fun updateToggleState(checked: Boolean, loadingState: Boolean = true) {
        pageState.update {
            it.copy(
                temporaryBlock = checked,
                enabledItems = !loadingState,
            )
        }
    }

    /**
     * The snack text follows the controls the repository returned, not the value requested, so a
     * result without ALL shows the unblocked message.
     */
    private fun onCategoryControlsLoaded(controls: List<CategoryControl>) {
        sheetState.update {
            it.copy(
                viewEffect =
                    ViewEffect.SuccessEffect(
                        if (controls.contains(CategoryControl.ALL))
                            R.string.darktheme_card_detail_temporary_block_snack_text_blocked
                        else
                            R.string.darktheme_card_detail_temporary_block_snack_text_unblocked,
                    ),
            )
        }

        saveCategoryControls(controls)
    }

    private fun applyGooglePayState(state: GooglePayState) {
        pageState.update {
            it.copy(googlePayState = state)
        }
    }

    /**
     * A state from the stream always allows enrollment and enables items; only the title changes
     * with the status.
     */
    private fun applySecure3dState(state: Secure3dCardState) {
        pageState.update {
            it.copy(
                cardControlEnrollmentState = CardControlPageEnrollmentState(
                    enrollmentState = state.enrollmentStatus,
                    enrollmentAllowed = true,
                    enabledItems = true,
                    optionTitleResId = secure3dStateToMessageId(state.enrollmentStatus),
                ),
            )
        }
    }

    private fun observeSecure3dState() {
        addDisposable(
            secure3dCardRepository
                .enrollmentState
                .observeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { applySecure3dState(it) },
                    { onSecure3dError(it) },
                ),
        )
    }

    /**
     * Reverts the toggle to the block state derived from the card item, which the optimistic
     * update did not change, and turns the items back on.
     */
    private fun onError(cause: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, cause))

        sheetState.update {
            it.copy(viewEffect = ViewEffect.ErrorEffect(cause))
        }

        updateToggleState(isTemporarilyBlocked(cardItem), false)
    }

    /**
     * Replaces the enrollment state with an Error, disables enrollment and its items, and drops
     * the title.
     */
    private fun onSecure3dError(cause: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, cause))

        pageState.update {
            it.copy(
                cardControlEnrollmentState = CardControlPageEnrollmentState(
                    enrollmentState = EnrollmentState.Error(cause),
                    enrollmentAllowed = false,
                    enabledItems = false,
                    optionTitleResId = null,
                ),
            )
        }
    }

    private fun loadGooglePayState() {
        // Without a card the method returns early and googlePayState keeps its default value.
        val card = cardControlRepository.getCard(cardItem.cardId) ?: return
        val isWalletEnabled = googlePayService.walletId.isNotEmpty()

        // Credit cards skip the token lookup and count as active whenever the wallet id is
        // non-empty.
        if (card is CreditCard) {
            applyGooglePayState(
                GooglePayState(
                    available = true,
                    active = isWalletEnabled,
                ),
            )
        } else {
            // Only the first token emission is used; if the stream completes without one,
            // firstOrError fails and the error is only tracked, leaving the Google Pay state
            // unchanged.
            addDisposable(
                googlePayService
                    .observeCardToken(card)
                    .firstOrError()
                    .map {
                        GooglePayState(
                            available = true,
                            active = it.tokenState == TokenState.ACTIVE,
                        )
                    }
                    .observeOn(schedulerProvider.ioScheduler)
                    .subscribe(
                        { applyGooglePayState(it) },
                        { TrackingDispatcher.track(ErrorEvent(null, it)) },
                    ),
            )
        }
    }

    private fun loadOpeningDate() {
        addDisposable(
            getConfiguredProductsUseCase
                .observeProducts()
                .observeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { products: List<Product> ->
                        val openingDate = products.find {
                            // Reads cardItem on each emission, so the match uses the card shown at
                            // that time, compared by its reference account IBAN against the
                            // product number.
                            it.number == cardItem.referenceAccountIban
                        }?.openingDate

                        // When no product matches or its date is null, the previously stored
                        // opening date stays in place.
                        openingDate?.let { date ->
                            pageState.update { it.copy(openingDateState = date) }
                        }
                    },
                    { TrackingDispatcher.track(ErrorEvent(null, it)) },
                ),
        )
    }

    /**
     * Called only after a successful update; it re-enables items and writes the returned controls
     * back to the repository for this card id.
     */
    private fun saveCategoryControls(controls: List<CategoryControl>) {
        pageState.update { it.copy(enabledItems = true) }

        cardControlRepository.setCategoryControls(cardItem.cardId, controls)
    }

    /**
     * Reads pageState.value rather than the emitted value, so it always builds from the newest
     * properties.
     */
    private fun updateSecure3dMessage() {
        sheetState.update {
            it.copy(
                items = viewDataMapper.getOptions(
                    cardItem = cardItem,
                    cardProperties = pageState.value,
                ),
            )
        }
    }

    /**
     * This when has no else branch, so each EnrollmentState subtype needs a branch; locked and
     * no-cards states share one message.
     */
    private fun secure3dStateToMessageId(secure3DState: EnrollmentState): Int =
        when (secure3DState) {
            is EnrollmentState.Processing -> R.string.darktheme_card_detail_3ds_status_in_process_message

            is EnrollmentState.Enrolled -> R.string.darktheme_card_detail_3ds_status_enabeld_message

            is EnrollmentState.Error -> R.string.darktheme_card_detail_3ds_status_error_message

            is EnrollmentState.NotEnrolled -> R.string.darktheme_card_detail_3ds_status_not_enabeld_message

            is EnrollmentState.EnrollmentLocked,
            is EnrollmentState.NoCardsAvailable,
            -> R.string.darktheme_card_detail_3ds_currently_not_enabled_message
        }

    /**
     * Any of these four states counts as blocked, which includes the permanent and card-order
     * blocks that isTemporarilyBlocked leaves out.
     */
    private fun isCardBlocked() =
        listOf(
            CardViewState.BLOCKED_CARD_WITH_CARD_ORDER,
            CardViewState.PERMANENT_BLOCKED,
            CardViewState.TEMPORARY_BLOCKED_BY_USER,
            CardViewState.TEMPORARY_BLOCKED_BY_BCS,
        ).contains(cardItem.cardViewState)

    /**
     * Takes the item as a parameter because it is used while pageState is still being built and
     * when a new item is about to replace the current one.
     */
    private fun isTemporarilyBlocked(cardItem: CardSelectionItem.NormalItem) =
        cardItem.cardViewState == CardViewState.TEMPORARY_BLOCKED_BY_USER ||
                cardItem.cardViewState == CardViewState.TEMPORARY_BLOCKED_BY_BCS
}
