/*
 * Drives the onboarding MFA enrollment screen. On creation it starts an SMS code listener,
 * registers an auth status callback and runs a chain of authentication calls that enrolls the
 * device and sends the MFA code. Loading, phone number, typed code and errors live in one
 * MutableStateFlow, exposed read-only as uiState. Chain success, chain errors and status callbacks
 * each rewrite that state, and they deliver one-shot results as triggered effects that clearError
 * marks consumed.
 */
package lorlalix

import androidx.lifecycle.viewModelScope
import app.banking.support.StringResourceProvider
import app.banking.support.isUnauthorized
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.otp.OtpInputViewModel
import app.scheduling.SchedulerProvider
import app.smsotp.ui.SmsCodeReceiver
import app.text3.Text
import auth.state.AuthState
import banking.card.details.CardDetails
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.base.security.authentication.AuthenticationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import onboarding.tracking.OnboardingTracker
import onboarding.tracking.OnboardingTrackingKey
import phone.verification.OnboardingVerificationViewState
import phone.verification.VerificationResult
import resources.ids.TextIds
import security.storage.UserManager
import ui.state.consumed
import ui.state.triggered

/**
 * Onboarding mfaVerification View model holds login/mfaVerification functionality in the onboarding context
 */
class MfaVerificationViewModel(
    private val userManager: UserManager,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: StringResourceProvider,
    private val verificationCodeService: OtpInputViewModel,
    private val trackingManager: OnboardingTracker,
    private val appConfig: CardDetails,
    private val otpFetcher: SmsCodeReceiver,
) : DisposableViewModel() {

    /**
     * Only this class writes the state; observers get the read-only uiState.
     */
    private val state = MutableStateFlow(OnboardingVerificationViewState())
    val uiState = state.asStateFlow()
    /**
     * The SMS listener and the status callback are both in place before loadMfaMethods subscribes
     * to the chain.
     */
    init {
        collectOtp()
        authOperations.authStatusCallback = { authStatus -> handleAuthStatus(authStatus) }
        loadMfaMethods()
    }

    /**
     * Restarts the SMS listener and asks for a new code, but does not rerun the enrollment chain.
     */
    fun restart() {
        collectOtp()
        trackingManager.track(OnboardingTrackingKey.smsEnrollmentRetried)
        verificationCodeService.resendCode()
    }

    /**
     * The phone number reaches the state through applyMfaMethod, right after selectSmsMethod and
     * before the challenge is requested. Subscribing sets isLoading, and results are observed on
     * the IO scheduler.
     */
    fun loadMfaMethods() {
        // The device alias comes from a formatted resource filled with appConfig.portfolio.
        val desName = resourceProvider.getFormattedString(
            TextIds.deviceNameFormat,
            appConfig.portfolio
        )

        // Each step starts only after the previous one succeeds. The first failure skips every
        // later step and goes to handleError. The same device name is used for both FenbeVex calls.
        val disposable = authOperations.createInitialState()
            .compose(authOperations.attachFenbeVexId())
            .compose(authOperations.resolveMfaIdFromToken())
            .compose(authOperations.startFenbeVexEnrollment(fenbeVexAlias = desName))
            .compose(authOperations.fetchMfaMethods(
                mfaMethodTypeFilter = listOf(MfaMethodTypeFilter.SMS, MfaMethodTypeFilter.SEAL_ONE)
            ))
            .compose(authOperations.selectSmsMethod())
            .doOnSuccess { applyMfaMethod(authState = it) }
            .compose(authOperations.requestMfaChallenge())
            .compose(authOperations.notifyAuthStatus())
            .compose(authOperations.enrollFenbeVex(fenbeVexAlias = desName))
            .compose(authOperations.pollFenbeVexEnrollment())
            .compose(authOperations.sendMfaCode())
            .ignoreElement()
            .observeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe { state.update { it.copy(isLoading = true) } }
            .subscribe(
                { onEnrollmentComplete() },
                { error -> handleError(error) },
            )

        // The subscription is handed to addDisposable, which is the only place this class keeps
        // it.
        addDisposable(disposable)
    }

    /**
     * Both the SMS listener and onTextChanged end here, so a received code and a typed code take
     * the same path.
     */
    fun submitCode(code: String) {
        verificationCodeService.updateCode(code)
        state.update { it.copy(smsCode = code) }
    }

    /**
     * We are checking the entered code after each change of the pincodeView. If a valid code is entered
     * we submit it.
     */
    fun onTextChanged(text: String) {
        // An empty extracted code clears smsCode in the state and is not passed to
        // verificationCodeService.
        val code = verificationCodeService.extractCode(text)
        if (code.isNotEmpty()) {
            submitCode(code)
        } else {
            state.update { it.copy(smsCode = "") }
        }
    }

    private fun applyMfaMethod(authState: AuthState) {
        // A method that is not SMS makes this cast throw inside doOnSuccess, so the chain ends in
        // handleError. A null telephone number is stored as an empty string.
        val mfaMethod = authState.requireMfaMethod() as MfaMethod.Sms
        state.update { it.copy(phoneNumber = mfaMethod.telephoneNumber.orEmpty()) }
    }

    fun trackEnrollmentStart() {
        trackingManager.track(OnboardingTrackingKey.smsEnrollment)
    }

    private fun onEnrollmentComplete() {
        // The user is marked enrolled before the effect is built, so passwordChangeRequired is
        // read from the updated user.
        userManager.setCurrentUser(userManager.getCurrentUser().copy(isEnrolled = true))
        state.update {
            it.copy(
                isLoading = false,
                errorText = null,
                effect = triggered(VerificationResult.Success(
                    isPasswordChangeRequired = userManager.getCurrentUser().passwordChangeRequired
                ))
            )
        }
    }

    fun clearError() {
        // Only the effect is marked consumed; errorText is left as it is.
        state.update { it.copy(effect = consumed()) }
    }

    /**
     * LoggedIn stops loading, clears the typed code and shows loggedInError. Locked keeps loading
     * on and clears the error text. Any other status stops loading and clears the error text.
     */
    private fun handleAuthStatus(authStatus: AuthenticationState) {
        when (authStatus) {
            is AuthenticationState.LoggedIn -> state.update {
                state.value.copy(
                    isLoading = false,
                    smsCode = "",
                    errorText = Text.Res(id = TextIds.loggedInError)
                )
            }
            is AuthenticationState.Locked -> state.update {
                state.value.copy(
                    isLoading = true,
                    errorText = null,
                )
            }
            else -> state.update {
                state.value.copy(
                    isLoading = false,
                    errorText = null,
                )
            }
        }
    }

    /**
     * Every error is tracked first. The branches are checked in order, so the specific AuthError
     * types win over the unauthorized check. An unauthorized error that matches none of them
     * leaves the state unchanged.
     */
    private fun handleError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        when {
            // This reports the same Success as onEnrollmentComplete, but without marking the user
            // enrolled.
            error is AuthError.DeviceAlreadyEnrolled -> state.update {
                it.copy(
                    isLoading = false,
                    errorText = null,
                    effect = triggered(VerificationResult.Success(
                        isPasswordChangeRequired = userManager.getCurrentUser().passwordChangeRequired
                    ))
                )
            }
            // The phone number is whatever the state holds, which is set only if the chain got
            // past selectSmsMethod.
            error is AuthError.UserBlocked -> state.update {
                it.copy(
                    isLoading = false,
                    errorText = null,
                    effect = triggered(
                        VerificationResult.UserBlocked(
                            phoneNumber = state.value.phoneNumber,
                            until = error.until
                        )
                    )
                ) }
            // No error text is cleared here; only loading stops and the MissingPhoneNumber effect
            // fires.
            error is AuthError.NoSmsAvailable -> state.update {
                it.copy(
                    isLoading = false,
                    effect = triggered(VerificationResult.MissingPhoneNumber)
                )
            }
            // Any remaining error that is not unauthorized becomes a generic Error effect that
            // carries the throwable.
            !error.isUnauthorized() -> state.update {
                it.copy(
                    isLoading = false,
                    effect = triggered(VerificationResult.Error(error))
                )
            }
        }
    }

    /**
     * The listener is tied to viewModelScope, and each code it receives goes to submitCode. Both
     * init and restart call this.
     */
    private fun collectOtp() {
        otpFetcher.startSmsListener(viewModelScope) {
            submitCode(it)
        }
    }
}
