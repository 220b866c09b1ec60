/*
 * Drives the Google Pay enrollment screen through a view-state flow that moves between enroll,
 * verify, try-again and open-wallet states. A token subscription started at construction switches
 * the state to open-wallet once the card's token is active. startEnrollment fetches a card
 * reference, showing a loading button first. A non-empty result leads to verification, and an
 * empty one leads to a token refresh. onEnrollmentResult handles the outcome that is reported
 * back. Every subscription is registered with addDisposable, and every error goes through
 * handleError.
 */
package googlepay.enrollment

import androidx.fragment.app.FragmentActivity
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.googlepay.GooglePayTokenManager
import app.googlepay.enrollment.GooglePayCardEnrollment
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.tracking.TrackingKey
import app.tracking.Tracker
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.googlepay.model.TokenInfo
import com.solvevia.banking.googlepay.model.TokenState
import enrollment.EnrollmentItem.BaseButtonItem.EnrollButtonItem
import enrollment.EnrollmentItem.BaseButtonItem.TryAgainButtonItem
import enrollment.GooglePayEnrollmentViewState as EnrollmentViewState
import enrollment.EnrollmentViewStateFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class GooglePayEnrollmentViewModel(
    private val card: Card,
    private val payEnrollmentUseCase: GooglePayCardEnrollment,
    private val schedulerProvider: SchedulerProvider,
    private val googlePayService: GooglePayTokenManager,
    private val trackingManager: Tracker,
    private val viewDataMapper: EnrollmentViewStateFactory
) : DisposableViewModel() {

    /**
     * Starts false; only handleError posts to it, and it posts true when an MFA block occurs.
     */
    private val enrollmentInProgress = SingleLiveEvent(false)
    val enrollmentSucceeded = enrollmentInProgress.asLiveData()

    private val viewStateSource = MutableStateFlow(viewDataMapper.createEnrollState())
    val viewState: StateFlow<EnrollmentViewState> = viewStateSource.asStateFlow()

    /**
     * Runs at construction, so token changes are observed before any enrollment starts; emissions
     * and errors are delivered on the io scheduler.
     */
    init {
        googlePayService.observeCardToken(card)
            .observeOn(schedulerProvider.ioScheduler)
            .subscribe(this::handleTokenInfo, this::handleError)
            .let(::addDisposable)
    }

    fun launchGooglePay(activity: FragmentActivity, opaqueData: String) {
        googlePayService.pushToWallet(activity, opaqueData, card)
    }

    fun startEnrollment(shouldTrack: Boolean = true) {
        if (shouldTrack) {
            trackingManager.track(TrackingKey.enrollmentStarted)
        }
        // doOnSubscribe sets the button to loading before the request runs; the result goes to
        // handleCardData, and failures go to handleError.
        payEnrollmentUseCase.getPaymentCardReference(card)
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe { showButtonLoading() }
            .subscribe(this::handleCardData, this::handleError)
            .let(::addDisposable)
    }

    fun refreshTokenInfo() {
        googlePayService.viewToken(card)
    }

    fun onEnrollmentResult(success: Boolean) {
        if (success) {
            trackingManager.track(TrackingKey.enrollmentSuccessful)
            resetState()
        } else {
            trackingManager.track(TrackingKey.enrollmentFailed)
            viewStateSource.update { viewDataMapper.createTryAgainState() }
        }
    }

    private fun resetState() {
        googlePayService.refreshTokens()
        viewStateSource.update { viewDataMapper.createOpenWalletState() }
    }

    /**
     * A null or empty reference skips verification and goes straight to resetState, which
     * refreshes tokens and shows the open-wallet state.
     */
    private fun handleCardData(cardData: String?) {
        if (!cardData.isNullOrEmpty()) {
            viewStateSource.update { viewDataMapper.createVerifyState(cardData) }
        } else {
            resetState()
        }
    }

    private fun handleError(error: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, error))

        // An MFA block is reported through the event instead of the retry state.
        if (error is AuthError.MfaBlocked) {
            // Returning here skips failure tracking and leaves the view state unchanged; the error
            // event has already been dispatched.
            enrollmentInProgress.postValue(true)
            return
        }

        trackingManager.track(TrackingKey.enrollmentFailed)
        viewStateSource.update { viewDataMapper.createTryAgainState() }
    }

    private fun handleTokenInfo(tokenInfo: TokenInfo) {
        // Only ACTIVE triggers a change; other token states leave the current view state as it is.
        if (tokenInfo.tokenState == TokenState.ACTIVE) {
            viewStateSource.update { viewDataMapper.createOpenWalletState() }
        }
    }

    private fun showButtonLoading() {
        viewStateSource.update {
            // Enroll and try-again buttons are recreated with true and keep their type; any other
            // button is left unchanged.
            when (it.button) {
                is EnrollButtonItem -> it.copy(button = EnrollButtonItem(true))
                is TryAgainButtonItem -> it.copy(button = TryAgainButtonItem(true))
                else -> it
            }
        }
    }
}
