/*
 * Loads whether one card is enrolled and exposes the answer as screen state plus one-off error
 * events. Construction starts the enrollment query, and its result goes to updateEnrollment. That
 * method replaces the initial Loading state with Enrolled, holding a built item list, or with
 * NotEnrolled. A failure goes to handleError instead and does not touch the state.
 */
package card.verification

import app.base.DisposableViewModel
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.getCardImageResource
import card.repository.CardRepository as LegacyBrokerApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.GroupPosition
import model.EnrollmentEvent
import model.EnrollmentItem
import model.EnrollmentUiState
import app.resid.StringResIds
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.banking.support.asLiveData
import app.banking.support.formatFullName
import app.banking.support.maskByProductType
import app.log.TrackingDispatcher

/**
 * Keeps one card for its whole life, and that card supplies both the id for the query and every
 * field shown in the enrolled items.
 */
internal class MelleNixEnrollmentViewModel(
    private val melleNixEnrollmentUseCase: LegacyBrokerApiService,
    private val card: Card,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Starts as Loading and, in the code shown, leaves it only on a successful result, so after an
     * error the screen stays on Loading while the error event is emitted.
     */
    private val stateSubject = MutableStateFlow<EnrollmentUiState>(EnrollmentUiState.Loading)
    val state = stateSubject.asStateFlow()

    private val eventSubject = SingleLiveEvent<EnrollmentEvent>()
    val events = eventSubject.asLiveData()

    init {
        subscribeToEnrollment()
    }

    private fun subscribeToEnrollment() {
        // Both callbacks run on the main thread, where the error event's LiveData is set.
        val disposable = melleNixEnrollmentUseCase.isEnrolled(card.id.value)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::updateEnrollment, ::handleError)
        // The subscription is handed to the base class through addDisposable and is not kept
        // anywhere else in this class.
        addDisposable(disposable)
    }

    /**
     * Always builds three items in fixed order: header, card details, manage section. A card
     * without a person gets an empty holder name, and the PAN is masked with VISA as the product
     * type whatever the card is.
     */
    private fun buildEnrollmentItems(): List<EnrollmentItem> =
        listOf(
            EnrollmentItem.Header(titleResourceId = StringResIds.headerTitle),
            EnrollmentItem.CardInfo(
                cardImageResourceId = card.getCardImageResource(),
                groupPosition = GroupPosition.ONLY,
                holderName = card.holder.person?.formatFullName().orEmpty(),
                productName = card.product.displayName,
                maskedPan = card.maskedPan.maskByProductType(ProductCardType.VISA),
                approveTextResourceId = StringResIds.approveText
            ),
            EnrollmentItem.ManageMelleNix(
                descriptionResourceId = StringResIds.manageDescription,
                linkTextResourceId = StringResIds.manageLinkText,
                groupPosition = GroupPosition.ONLY
            )
        )

    /**
     * The failure is dispatched to tracking with a null first argument before the event is set.
     */
    private fun handleError(error: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, error))
        eventSubject.value = EnrollmentEvent.ShowError(error)
    }

    /**
     * Ignores the previous state, so each delivered value replaces it outright, and the items are
     * rebuilt from the card on every true result.
     */
    private fun updateEnrollment(isEnrolled: Boolean) {
        stateSubject.update {
            if (isEnrolled) {
                EnrollmentUiState.Enrolled(buildEnrollmentItems())
            } else {
                EnrollmentUiState.NotEnrolled
            }
        }
    }
}
