/*
 * Runs login, password change, MFA verification and FenbeVex enrollment as chains of RxJava
 * SingleTransformers, each taking an AuthState and emitting an updated copy. The public flows
 * start from a fresh state and compose steps in a fixed order, and later steps read fields (mfa
 * id, method list, challenge, process) that earlier steps set, so the order matters. Server calls
 * go through the ServiceProvider services. SDK events from FenbeVexService decide the SDK steps.
 * Polling steps call themselves again after one second until a status is final or
 * MAX_LOGIN_RETRIES is reached, and server failures are turned into AuthError values.
 */
package com.solvevia.banking.base.security.authentication

import auth.state.AuthState
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.core.model.MfaChallengeStatus
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.FenbeVexId
import app.config.AppConfig
import app.coreapi.ServiceProvider
import app.coreapi.TokenManager
import app.feature.toggle.FeatureToggle as Feature
import app.feature.toggle.FeatureFlags
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.SingleSubject
import org.threeten.bp.ZonedDateTime as n_2
import app.otp.OtpInputViewModel
import app.scheduling.SchedulerProvider
import fenbevex.FenbeVexService
import status.LoginState
import status.RemoveResult
import status.TransactionState
import app.banking.support.transformIf
import java.util.concurrent.TimeUnit

/**
 * The only mutable member is authStatusCallback; everything else a flow needs travels in the
 * AuthState passed from step to step.
 */
class AuthenticationService(
    private val coreApi: ServiceProvider,
    private val tokenManager: TokenManager,
    private val verificationCodeService: OtpInputViewModel,
    private val fenbeVexService: FenbeVexService,
    private val schedulerProvider: SchedulerProvider,
    private val appConfig: AppConfig,
    private val featureToggleService: FeatureFlags
) {

    /**
     * The check is strictly greater, so 38 characters pass and 39 fail.
     */
    private fun isPasswordTooLong(password: String) = password.length > MAX_PASSWORD_LENGTH

    /**
     * The check is inclusive, so 5 characters pass and 4 fail.
     */
    private fun isPasswordLongEnough(password: String) = password.length >= MIN_PASSWORD_LENGTH

    /**
     * Matches this device's enrollment by comparing the method's id with the wrapped id; methods
     * of any other type never match.
     */
    private fun isFenbeVexMethodFor(method: MfaMethod, fenbeVexId: FenbeVexId): Boolean =
        method is MfaMethod.FenbeVex && method.fenbeVexId == fenbeVexId.id

    private fun isMethodLocked(method: MfaMethod): Boolean = when (method) {
        is MfaMethod.FenbeVex -> {
            // This is compared with the current time on each call, so the same method stops
            // counting as locked once that moment has passed.
            val meta = method.lockingPeriodAfterEnrollmentEnd
            // A FenbeVex method with no lockingPeriodAfterEnrollmentEnd counts as not locked. Every
            // other method type is never locked.
            val stillLocked = meta?.let { it.isAfter(n_2.now()) } ?: false
            stillLocked
        }

        else -> false
    }

    /**
     * Used as an onErrorResumeNext handler, with the generic result type letting it fit any
     * Single. It only rewrites an ApiException whose error meta carries lockedUntil. That becomes
     * UserBlocked with the parsed time, and every other error is re-emitted unchanged.
     */
    private fun <T : Any> toAuthError(error: Throwable): Single<T> {
        val finalError = when (error) {
            is ApiException -> {
                val meta = error.error?.meta
                // The meta value is read as text and parsed as a zoned date-time.
                val lockedUntil: n_2? = meta?.get("lockedUntil")?.let { n_2.parse(it) }
                // With no meta or no lockedUntil key, the original ApiException is kept.
                lockedUntil?.let { AuthError.UserBlocked(it) } ?: error
            }

            else -> error
        }

        return Single.error(finalError)
    }

    /**
     * The SDK enrollment starts when this method is called, not when the returned Single is
     * subscribed. The subject then completes with the first callback result, after enrollment has
     * been stopped.
     */
    private fun createSdkEventSubject(): Single<RemoveResult> {
        val event = SingleSubject.create<RemoveResult>()
        fenbeVexService.startEnrollment(true) {
            fenbeVexService.stopEnrollment(false)
            event.onSuccess(it)
        }

        return event
    }

    /**
     * Must be assigned before any notifyAuthStatus chain emits, or reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var authStatusCallback: (AuthenticationState) -> Unit

    /**
     * Reports the given status, waits for a validated code, then reports Locked before resending
     * or verifying. Both branches can come back here: a resend re-enters with the default
     * LoggedOut, and a code rejected with 403 re-enters with InvalidCode. The loop ends only on a
     * verified challenge or another error.
     */
    fun notifyAuthStatus(status: AuthenticationState = AuthenticationState.LoggedOut): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream
                .doOnSuccess { authStatusCallback(status) }
                .compose(fetchVerificationCodeStep())
                .doOnSuccess { authStatusCallback(AuthenticationState.Locked) }
                .flatMap { state ->
                    // "RESEND" instead of a code requests a new challenge
                    if (state.requireMfaChallengeCode() == "RESEND") {
                        // Requests a fresh challenge and goes through code entry again.
                        composeLoginSteps(state)
                    } else {
                        verifyMfaChallenge(state)
                    }
                }
        }
    }

    /**
     * Waits for the code input to deliver a validated code and copies it into mfaChallengeCode;
     * the rest of the state is kept.
     */
    private fun fetchVerificationCodeStep(): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream
                .flatMap { state ->
                    verificationCodeService.observeValidatedCode()
                        .map { state.copy(mfaChallengeCode = it) }
                }
        }
    }


    /**
     * Credentials login always runs here. The password is validated before any network call. The
     * FenbeVex id, mfa id, method list and block check apply only on first login.
     */
    fun login(
        username: String,
        password: String,
        captchaToken: String?,
        isFirstLogin: Boolean,
    ): Single<AuthState> = createInitialState()
        .compose(validatePassword(password))
        .compose(buildLoginStep(username, password, captchaToken, true))
        .transformIf(isFirstLogin, attachFenbeVexId())
        .transformIf(isFirstLogin, resolveMfaIdFromToken())
        .transformIf(isFirstLogin, fetchMfaMethods())
        .transformIf(isFirstLogin, checkUserNotBlocked())


    /**
     * Full change password flow:
     *
     * 1.) Authenticate (credentials or renewal of the current session)
     * 2.) attaches the seal-one id and resolves the MfaId from the token
     * 3.) fetches the list of MfaAuthenticationMethods and selects the seal-one method of this device
     * 4.) request a new MfaChallenge
     * 5.) Await the seal-one SDK login
     * 6.) Poll the Mfa process until it is authorized
     * 7.) Log in with the MfaId
     */
    fun changePassword(
        username: String,
        password: String,
        captchaToken: String?,
        isPasswordChangeFlow: Boolean,
    ): Single<AuthState> = createInitialState()
        .compose(buildLoginStep(username, password, captchaToken, isPasswordChangeFlow))
        .compose(attachFenbeVexId())
        .compose(resolveMfaIdFromToken())
        .compose(fetchMfaMethods())
        .compose(selectMfaMethod())
        .compose(requestMfaChallenge())
        .compose(sdkLoginStep())
        .compose(startMfaProcess())
        .compose(sendMfaCode())


    /**
     * Shared limits for password validation and for both polling loops.
     */
    companion object {
        const val MAX_PASSWORD_LENGTH = 38
        const val MIN_PASSWORD_LENGTH = 5
        // Both polling loops use the same verificationCount field, so in a single chain enrollment
        // polls and MFA polls add up against this cap. The count is raised before each check, so
        // starting from 0 the tenth fetch that still shows a pending status ends the loop with an
        // error.
        const val MAX_LOGIN_RETRIES = 10
    }

    /**
     * Single.just takes its value right away, so the DHS app id is read when this method is
     * called, not on each subscription.
     */
    fun createInitialState(): Single<AuthState> =
        Single.just(AuthState(fenbeVexDhsAppId = fenbeVexService.getDhsAppId()))


    /**
     * The password comes in as an argument rather than from the state, and the state passes
     * through unchanged when it is valid.
     */
    private fun validatePassword(password: String) = SingleTransformer<AuthState, AuthState> { up ->
        up.flatMap { before ->
            when {
                // The upper bound is checked first: 39 characters give InvalidMaxPasswordLength, 4
                // give InvalidMinPasswordLength, and 5 to 38 pass.
                isPasswordTooLong(password) -> Single.error(AuthError.InvalidMaxPasswordLength)
                isPasswordLongEnough(password) -> Single.just(before)
                else -> Single.error(AuthError.InvalidMinPasswordLength)
            }
        }
    }

    /**
     * Resolves the mfa-id from the current token.
     */
    fun resolveMfaIdFromToken() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.map { state ->
            tokenManager.getToken()?.mfaId
                ?.let { mfaId -> state.copy(mfaId = MfaId(mfaId)) }
                ?: throw AuthError.NoMfaIdInToken
        }
    }

    /**
     * Any non-null lockedUntil on this device's method throws UserBlocked; there is no comparison
     * with the current time here. Having no matching method is not an error, it only leaves
     * isEnrolled false.
     */
    private fun checkUserNotBlocked() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.map { state ->
            val enrolledMethod = state.requireMfaMethods()
                .firstOrNull { isFenbeVexMethodFor(it, state.requireFenbeVexId()) }

            (enrolledMethod as? MfaMethod.FenbeVex)?.lockedUntil?.let { throw AuthError.UserBlocked(it) }

            state.copy(isEnrolled = enrolledMethod != null)
        }
    }

    /**
     * The SDK id is read inside map, so it is fetched each time a state passes through.
     */
    fun attachFenbeVexId() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.map {
            it.copy(fenbeVexId = FenbeVexId(fenbeVexService.getFenbeVexId()))
        }
    }

    /**
     * The default filter asks only for SEAL_ONE methods. state.mfaId is passed as it is, even when
     * null, and the result replaces any earlier method list.
     */
    fun fetchMfaMethods(
        mfaMethodTypeFilter: List<MfaMethodTypeFilter> = listOf(MfaMethodTypeFilter.SEAL_ONE)
    ) = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.flatMap { state ->
            coreApi.getMfaService()
                .getMethods(mfaMethodTypeFilter, state.mfaId)
                .map { result ->
                    state.copy(
                        mfaMethods = result
                    )
                }
        }
    }

    /**
     * first throws NoSuchElementException when no method belongs to this device, and
     * onErrorResumeNext turns that into NoMatchingMfaMethod. A lockedUntil on the match throws
     * UserBlocked.
     */
    fun selectMfaMethod() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream
            .map { state ->
                val mfaMethod = state.requireMfaMethods()
                    .first { isFenbeVexMethodFor(it, state.requireFenbeVexId()) }

                (mfaMethod as? MfaMethod.FenbeVex)?.lockedUntil?.let { throw AuthError.UserBlocked(it) }

                state.copy(mfaMethod = mfaMethod)
            }
            .onErrorResumeNext { error ->
                if (error is NoSuchElementException) {
                    Single.error<AuthState>(AuthError.NoMatchingMfaMethod)
                } else {
                    Single.error<AuthState>(error)
                }
            }
    }

    /**
     * Stores the challenge the server starts for the selected method. A lockedUntil in an
     * ApiException becomes UserBlocked.
     */
    fun requestMfaChallenge() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.flatMap { state ->
            coreApi.getMfaService()
                .startMfaChallenge(state.requireMfaId(), state.requireMfaMethod())
                .map { state.copy(mfaChallenge = it) }
                .onErrorResumeNext { error -> toAuthError(error) }
        }
    }

    /**
     * fromCallable builds a new state on each subscription. Unlike changePassword this flow does
     * no login and sends no code, waits on a transaction rather than an SDK login, and checks the
     * lock before asking for a challenge.
     */
    fun startMfaVerification(mfaId: MfaId?): Single<AuthState> = Single.fromCallable {
        AuthState(mfaId = mfaId)
    }
        .compose(attachFenbeVexId())
        .compose(fetchMfaMethods())
        .compose(selectMfaMethod())
        .compose(checkMfaNotBlocked())
        .compose(requestMfaChallenge())
        .compose(sdkTransactionStep())
        .compose(startMfaProcess())

    /**
     * Fails only when the selected method is locked and the MFA_BLOCKED flag is on. With no method
     * selected, or with the flag off, the state passes. The flag is read only when the method is
     * locked, because && short-circuits.
     */
    fun checkMfaNotBlocked(): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream.map { state ->
                val mfaMethod = state.mfaMethod

                if ((mfaMethod?.let { isMethodLocked(it) } ?: false) &&
                    featureToggleService.isEnabled(Feature.MFA_BLOCKED)
                ) {
                    throw AuthError.MfaBlocked
                }
                state
            }
        }
    }

    /**
     * Races a PIN-reset event against the first login state other than WILL_START. Both sources
     * are subscribed on the io scheduler, and login failures go through handleSdkError.
     */
    private fun sdkLoginStep() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.flatMap { state ->
            val pinResetRequested = fenbeVexService.getEvents().pinResetRequested()
                .subscribeOn(schedulerProvider.ioScheduler)
                .firstOrError()
                .map<AuthState> { throw AuthError.SdkPinResetRequested }

            val loginResult = fenbeVexService.getEvents().loginStates()
                .subscribeOn(schedulerProvider.ioScheduler)
                .filter { it != LoginState.WILL_START }
                .firstOrError()
                .map { loginState ->
                    when (loginState) {
                        // SUCCESS passes the state on unchanged. The three failure states become
                        // AuthErrors, and any other state makes error() throw
                        // IllegalStateException.
                        LoginState.SUCCESS -> state
                        LoginState.CANCELED -> throw AuthError.SdkLoginCanceled
                        LoginState.FAILED -> throw AuthError.SdkLoginFailed
                        LoginState.BLOCKED -> throw AuthError.SdkLoginBlocked
                        else -> error("Unexpected state $loginState")
                    }
                }
                .onErrorResumeNext { error -> handleSdkError(state, error) }

            // whichever SDK event arrives first decides the outcome; the requests after it run on
            // their own io task, as the event's subscription is disposed once it has emitted
            Single.ambArray(pinResetRequested, loginResult)
                .observeOn(schedulerProvider.ioScheduler)
                .timeout(5L, TimeUnit.MINUTES, schedulerProvider.ioScheduler)
        }
    }

    /**
     * Works like sdkLoginStep but for transaction states, with no PIN-reset race. The first state
     * other than WILL_START decides, within the same five-minute limit.
     */
    fun sdkTransactionStep() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.flatMap { state ->
            fenbeVexService.getEvents().transactionStates()
                .subscribeOn(schedulerProvider.ioScheduler)
                .filter { it != TransactionState.WILL_START }
                .firstOrError()
                .map { transactionState ->
                    when (transactionState) {
                        TransactionState.SUCCESS -> state
                        TransactionState.CANCELED -> throw AuthError.SdkTransactionCanceled
                        TransactionState.FAILED -> throw AuthError.SdkTransactionFailed
                        TransactionState.BLOCKED -> throw AuthError.SdkTransactionBlocked
                        else -> error("Unexpected state $transactionState")
                    }
                }
                .onErrorResumeNext { error -> handleSdkError(state, error) }
                .observeOn(schedulerProvider.ioScheduler)
                .timeout(5L, TimeUnit.MINUTES, schedulerProvider.ioScheduler)
        }
    }

    /**
     * Always ends in an error. For a blocked SDK the methods are fetched and selected again, and
     * an error from that reload (UserBlocked, NoMatchingMfaMethod or a fetch failure) replaces the
     * original one. Otherwise the original error is rethrown.
     */
    private fun handleSdkError(state: AuthState, error: Throwable): Single<AuthState> {
        // on a blocked SDK the methods are reloaded so a lock on the seal-one method is reported as UserBlocked
        val isBlocked = error is AuthError.SdkLoginBlocked || error is AuthError.SdkTransactionBlocked
        return Single.just(state)
            .transformIf(isBlocked, fetchMfaMethods())
            .transformIf(isBlocked, selectMfaMethod())
            .map<AuthState> { throw error }
    }

    /**
     * Each fetch raises verificationCount, and awaitMfaConfirmation may call this step again. Any
     * fetch failure becomes MfaNotConfirmed carrying the status of the process stored by the
     * previous poll, if there was one.
     */
    fun startMfaProcess() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.flatMap { state ->
            coreApi.getMfaService()
                .getMfaProcess(state.requireMfaId())
                .onErrorResumeNext { Single.error(AuthError.MfaNotConfirmed(state.mfaProcess?.status)) }
                .map { process ->
                    state.copy(mfaProcess = process, verificationCount = state.verificationCount + 1)
                }
                .flatMap { awaitMfaConfirmation(it) }
        }
    }

    /**
     * Runs the forced-update check and the login step in parallel. There are three login cases:
     * credentials login when requested, refresh-token renewal when the token has no mfa id, and
     * otherwise no call at all.
     */
    private fun buildLoginStep(
        username: String,
        password: String,
        captchaToken: String?,
        useCredentialsLogin: Boolean
    ): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream.flatMap { state ->
                val mfaId = tokenManager.getToken()?.mfaId
                val appVersion = appConfig.appVersion
                // without credentials and without an mfa id in the token the session is renewed
                val renewSession = mfaId == null && !useCredentialsLogin
                // A failed update check counts as "no update needed", so it never blocks login by
                // itself.
                val forcedUpdateCheck = coreApi.getConfigService()
                    .isUpdateRequired(appVersion)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .onErrorReturnItem(false)
                val authService = coreApi.getAuthService()
                val login = when {
                    // A null captcha token is sent as an empty string.
                    useCredentialsLogin -> authService.login(username, password, captchaToken ?: "")
                    renewSession -> authService.loginWithRefreshToken(true)
                    else -> Completable.complete()
                }
                // zip waits for both results. So when a credentials login succeeds but the check
                // returns true, the step still fails with UpdateRequired after the server login
                // has completed. A login failure ends the step with that error.
                Single.zip(
                    forcedUpdateCheck,
                    login.subscribeOn(schedulerProvider.ioScheduler).toSingleDefault(state),
                    BiFunction<Boolean, AuthState, AuthState> { forcedUpdateRequired, _ ->
                        if (forcedUpdateRequired) {
                            throw AuthError.UpdateRequired
                        }
                        state
                    }
                )
            }
        }
    }

    /**
     * The SDK enrollment is started inside flatMap before the server update is subscribed. The
     * server record is then marked Processing, and the step waits for the SDK result.
     * MODULE_NOT_INITIALIZED is treated like SUCCESS, and both emit the state this step received.
     */
    fun enrollFenbeVex(fenbeVexAlias: String): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream.flatMap { state ->
                val enrollmentResult = createSdkEventSubject()
                coreApi.getMfaService()
                    .updateFenbeVexEnrollment(
                        state.requireMfaId(),
                        state.requireFenbeVexId(),
                        fenbeVexAlias,
                        state.requireFenbeVexDhsAppId(),
                        state.requireFenbeVexEnrollment().id,
                        FenbeVexEnrollmentStatus.Processing
                    )
                    .map { state.copy(fenbeVexEnrollment = it) }
                    .flatMap { enrollmentResult }
                    .observeOn(schedulerProvider.ioScheduler)
                    .flatMap { result ->
                        when (result) {
                            RemoveResult.MODULE_NOT_INITIALIZED, RemoveResult.SUCCESS -> Single.just(state)
                            RemoveResult.FAILED -> Single.error(AuthError.SdkEnrollmentFailed)
                        }
                    }
            }
        }
    }

    /**
     * Creates the enrollment on the server from the mfa id, FenbeVex id and DHS app id, and stores
     * it in the state for the later update and polling.
     */
    fun startFenbeVexEnrollment(fenbeVexAlias: String): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream.flatMap { state ->
                coreApi.getMfaService()
                    .createFenbeVexEnrollment(
                        state.requireMfaId(),
                        state.requireFenbeVexId(),
                        fenbeVexAlias,
                        state.requireFenbeVexDhsAppId()
                    )
                    .map { fenbeVexEnrollment ->
                        state.copy(fenbeVexEnrollment = fenbeVexEnrollment)
                    }
            }
        }
    }

    /**
     * Each fetch replaces the stored enrollment and raises verificationCount before
     * awaitFenbeVexEnrollment decides whether to poll again.
     */
    fun pollFenbeVexEnrollment(): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer { upstream ->
            upstream.flatMap { state ->
                coreApi.getMfaService()
                    .getFenbeVexEnrollment(state.requireFenbeVexEnrollment().id)
                    .map { enrollment ->
                        state.copy(
                            fenbeVexEnrollment = enrollment,
                            verificationCount = state.verificationCount + 1
                        )
                    }
                    .flatMap { awaitFenbeVexEnrollment(it) }
            }
        }
    }

    /**
     * The order of checks matters. Processed wins even on the last allowed poll. After that the
     * cap is checked, and at count 10 with status Processing this gives
     * EnrollmentNotConfirmed(Processing). Otherwise Processing waits one second on the computation
     * scheduler and polls again, and any other status fails.
     */
    private fun awaitFenbeVexEnrollment(state: AuthState): Single<AuthState> {
        val enrollment = state.requireFenbeVexEnrollment()

        return when {
            enrollment.status == FenbeVexEnrollmentStatus.Processed ->
                Single.just(state)

            state.verificationCount >= MAX_LOGIN_RETRIES ->
                Single.error(AuthError.EnrollmentNotConfirmed(enrollment.status))

            enrollment.status == FenbeVexEnrollmentStatus.Processing -> Single.just(state)
                .delay(1000L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .compose(pollFenbeVexEnrollment())

            else -> Single.error(AuthError.EnrollmentNotConfirmed(enrollment.status))
        }
    }

    /**
     * Same order as the enrollment loop. Authorized succeeds first, then the cap is checked, then
     * Created waits one second and fetches again. Any other status fails with MfaNotConfirmed.
     */
    private fun awaitMfaConfirmation(state: AuthState): Single<AuthState> {
        val mfaProcess = state.requireMfaProcess()

        return when {
            mfaProcess.status == MfaStatus.Authorized -> Single.just(state)

            state.verificationCount >= MAX_LOGIN_RETRIES -> Single.error(AuthError.MfaNotConfirmed(mfaProcess.status))

            mfaProcess.status == MfaStatus.Created -> Single.just(state)
                .delay(1000L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .compose(startMfaProcess())

            else -> Single.error(AuthError.MfaNotConfirmed(mfaProcess.status))
        }
    }

    /**
     * Executes the 2FA code processing
     */
    fun sendMfaCode() = SingleTransformer<AuthState, AuthState> { upstream ->
        upstream.flatMap { state ->
            coreApi.getAuthService()
                .loginWithMfa(state.requireMfaId())
                .toSingleDefault(state)
        }
    }

    /**
     * Each resend nests one more notifyAuthStatus around the chain, and it reports the default
     * LoggedOut status before waiting for the next code.
     */
    private fun composeLoginSteps(state: AuthState): Single<AuthState> {
        return Single.just(state)
            .compose(requestMfaChallenge())
            .compose(notifyAuthStatus())
    }

    /**
     * Refuses with DeviceAlreadyEnrolled when this device already has a FenbeVex method in the
     * list. Otherwise it selects the first Sms method, and when there is none, the
     * NoSuchElementException from first becomes NoSmsAvailable.
     */
    fun selectSmsMethod(): SingleTransformer<AuthState, AuthState> {
        return SingleTransformer<AuthState, AuthState> { up ->
            up
                .doOnSuccess { state ->
                    val enrolled = state.requireMfaMethods().any { method ->
                        isFenbeVexMethodFor(method, state.requireFenbeVexId())
                    }

                    if (enrolled) {
                        throw AuthError.DeviceAlreadyEnrolled
                    }
                }
                .map { state ->
                    state.copy(mfaMethod = state.requireMfaMethods().first { it is MfaMethod.Sms })
                }
                .onErrorResumeNext { error ->
                    if (error is NoSuchElementException) {
                        Single.error<AuthState>(AuthError.NoSmsAvailable)
                    } else {
                        Single.error<AuthState>(error)
                    }
                }
        }
    }

    /**
     * A response whose status is not Authorized fails with ProcessNotAuthorized, while an
     * authorized response replaces the stored challenge. Errors go through toAuthError before the
     * 403 check, so a 403 that carries lockedUntil ends as UserBlocked instead of asking for a new
     * code.
     */
    private fun verifyMfaChallenge(state: AuthState): Single<AuthState> {
        return coreApi.getMfaService()
            .respondToChallenge(state.requireMfaChallenge(), state.requireMfaChallengeCode())
            .doOnSuccess { response ->
                if (response.status != MfaChallengeStatus.Authorized) {
                    throw AuthError.ProcessNotAuthorized
                }
            }
            .map { state.copy(mfaChallenge = it) }
            .onErrorResumeNext { error -> toAuthError(error) }
            .onErrorResumeNext { error ->
                // a rejected code asks the user for a new one
                if (error is ApiException && error.error.statusCode == 403) {
                    // Asks the user for another code against the same challenge and reports
                    // InvalidCode first.
                    Single.just(state).compose(notifyAuthStatus(AuthenticationState.InvalidCode))
                } else {
                    Single.error(error)
                }
            }
    }
}
