/*
 * Keeps this device's push-notification registration on the backend in line with the local
 * notification status and push token, using RxJava Singles throughout. Each public call starts
 * from a fresh snapshot made of the stored registration id and the current token, then adds the
 * status reported by the notification controller. fetchConsentSettings goes furthest: it verifies,
 * looks up, or creates the registration, then stores or clears the id. fetchConsents only verifies
 * an existing registration, and updateOptInTypes changes the server's types only while the status
 * is opt-in.
 */
package app.optin

import app.banking.support.flatMapIf
import app.consent2.ConsentService
import app.consent2.ConsentStatus
import app.consent2.NotificationController
import app.consent2.OptInConsentConfig
import app.coreapi.ServiceProvider
import app.push.PushTokenManager
import app.registration.RegistrationState
import broker.storage.PreferenceStorage
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.core.model.OptInTypes
import com.solvevia.banking.api.core.model.Registration
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer

internal class OptInStateRepository(
    private val coreApi: ServiceProvider,
    private val firebaseTokenProvider: PushTokenManager,
    private val notificationService: NotificationController,
    private val preferenceStore: PreferenceStorage,
) : ConsentService {

    /**
     * Only an ApiException whose error carries status 404 matches; any other throwable, or an
     * ApiException with no error, gives false.
     */
    private val isNotFoundError: (Throwable) -> Boolean = {
        (it as? ApiException)?.error?.statusCode == 404
    }

    /**
     * Any non-empty set of opt-in values counts as opted in, and an empty set counts as opted out.
     */
    private fun OptInTypes.toOptInStatus(): ConsentStatus =
        if (values.isNotEmpty()) ConsentStatus.OPT_IN else ConsentStatus.OPT_OUT

    private val isOptInState: (RegistrationState) -> Boolean = {
        it.requireNotificationState() == ConsentStatus.OPT_IN
    }

    private val isDeviceRegistered: (RegistrationState) -> Boolean = {
        it.hasRegistrationId()
    }

    private val isPending: (RegistrationState) -> Boolean = {
        it.hasFirebaseToken()
    }

    /**
     * The token is known but no id is stored, so the server may still hold a registration for this
     * token.
     */
    private val isPendingRegistration: (RegistrationState) -> Boolean = {
        !it.hasRegistrationId() && it.hasFirebaseToken()
    }

    /**
     * It is a lambda so that each public call reads preferences and the token again instead of
     * reusing an earlier value.
     */
    private val initialState: () -> Single<RegistrationState> = {
        val storedKey = preferenceStore.getStringNow(KEY_FIREBASE_ID)
        Single.just(RegistrationState(registrationId = storedKey, firebaseToken = firebaseTokenProvider.token))
    }

    /**
     * Overwrites notificationState with the controller's status, which isOptInState and resolve
     * later read through requireNotificationState.
     */
    private val fetchOptInStatus: SingleTransformer<RegistrationState, RegistrationState> = SingleTransformer {
        it.flatMap { state ->
            notificationService.observeStatus().map { status -> state.copy(notificationState = status) }
        }
    }

    /**
     * If the lookup by token completes empty, the state passes through unchanged, and
     * registerIfNeeded then creates a new registration.
     */
    private val fetchRegistration: SingleTransformer<RegistrationState, RegistrationState> = SingleTransformer {
        it.flatMap {
            coreApi.getNotificationService().observeRegistration(it.requireFirebaseToken()).map { registration ->
                it.copy(registrationId = registration.id.value, notificationState = registration.optInTypes.toOptInStatus())
            }.defaultIfEmpty(it)
        }
    }

    /**
     * A null id removes the key instead of writing a value, so the next initialState reads no id.
     */
    private val persistId: SingleTransformer<RegistrationState, RegistrationState> = SingleTransformer {
        it.map { state ->
            val registrationId = state.registrationId
            if (registrationId != null) {
                preferenceStore.putString(KEY_FIREBASE_ID, registrationId)
            } else {
                preferenceStore.remove(KEY_FIREBASE_ID)
            }
            state
        }
    }

    /**
     * requireFirebaseToken is reached only after isPending has confirmed that a token exists in
     * fetchConsentSettings.
     */
    private fun registerIfNeeded(state: RegistrationState) =
        if (!state.hasRegistrationId()) {
            coreApi.getNotificationService()
                .createRegistration(
                    deviceIdToken = state.requireFirebaseToken(),
                    optInTypes = OptInConsentConfig.optInTypes,
                    portfolioFilters = OptInConsentConfig.brands,
                )
                .map { registration ->
                    state.copy(registrationId = registration.id.value, notificationState = registration.optInTypes.toOptInStatus())
                }
        } else {
            Single.just(state)
        }

    /**
     * The state records the opt-in values the server returns, not the requested list.
     */
    private fun updateOptInTypes(types: List<String>, brands: List<String>): SingleTransformer<RegistrationState, RegistrationState> =
        SingleTransformer {
            it.flatMap { state ->
                coreApi.getNotificationService()
                    .updateRegistration(
                        registrationId = state.requireRegistrationId(),
                        optInTypes = types,
                        portfolioFilters = brands,
                    )
                    .map { registration ->
                        state.copy(registeredNotifications = registration.optInTypes.values, notificationState = registration.optInTypes.toOptInStatus())
                    }
            }
        }

    /**
     * If the server's token differs from the current one, for example after a token refresh, the
     * registration is deleted and the state resets to NOT_REGISTERED with no id. If the tokens
     * match, the server's types and status are copied in.
     */
    private val resolveRegistrationState: (RegistrationState, Registration) -> Single<RegistrationState> = { state, registration ->
        if (registration.deviceIdToken.value != state.requireFirebaseToken()) {
            coreApi.getNotificationService()
                    .deleteRegistration(state.requireRegistrationId())
                    .toSingleDefault(state.copy(registrationId = null, notificationState = ConsentStatus.NOT_REGISTERED))
        } else {
            Single.just(state.copy(registeredNotifications = registration.optInTypes.values, notificationState = registration.optInTypes.toOptInStatus()))
        }
    }

    /**
     * There are three cases. A missing id or token gives NOT_REGISTERED. A status other than
     * opt-in leaves the state untouched. Opt-in fetches the registration; a 404 is then treated as
     * a deleted registration, and any other error propagates.
     */
    private val resolve: (RegistrationState) -> Single<RegistrationState> = { state ->
        if (state.hasRegistrationId() && state.hasFirebaseToken()) {
            if (state.requireNotificationState() == ConsentStatus.OPT_IN) {
                coreApi.getNotificationService()
                        .getRegistration(registrationId = state.requireRegistrationId())
                        .flatMap { registration ->
                            resolveRegistrationState(state, registration)
                        }.onErrorResumeNext { error ->
                            if (isNotFoundError(error)) {
                                Single.just(state.copy(registrationId = null, notificationState = ConsentStatus.NOT_REGISTERED))
                            } else {
                                Single.error(error)
                            }
                        }
            } else {
                Single.just(state)
            }
        } else {
            Single.just(state.copy(notificationState = ConsentStatus.NOT_REGISTERED))
        }
    }

    private val resolveRegistration: SingleTransformer<RegistrationState, RegistrationState> = SingleTransformer { it.flatMap(resolve) }

    /**
     * The order matters. For a stale token, resolving deletes the registration and clears the id.
     * That makes isPendingRegistration true, so the lookup by token runs next. If the lookup finds
     * nothing, registerIfNeeded creates a registration.
     */
    private val applyDeviceState = SingleTransformer<RegistrationState, RegistrationState> { single ->
        single
            .flatMapIf(isDeviceRegistered, resolveRegistration)
            .flatMapIf(isPendingRegistration, fetchRegistration)
            .flatMap(::registerIfNeeded)
    }

    /**
     * persistId runs even when no token exists, in which case it just writes back or removes the
     * id that was read.
     */
    override fun fetchConsentSettings(): Single<RegistrationState> =
        initialState()
            .compose(fetchOptInStatus)
            .flatMapIf(isPending, applyDeviceState)
            .compose(persistId)

    /**
     * Never creates a registration and never writes preferences. A missing, deleted, or stale
     * registration is reported as NOT_REGISTERED.
     */
    override fun fetchConsents(): Single<RegistrationState> {
        return initialState()
                .compose(fetchOptInStatus)
                .compose(resolveRegistration)
    }

    /**
     * When not opted in, the snapshot is returned without a server call. When opted in,
     * requireRegistrationId expects a stored id.
     */
    override fun updateOptInTypes(optInTypes: List<String>): Single<RegistrationState> {
        return initialState()
                .compose(fetchOptInStatus)
                .flatMapIf(isOptInState, updateOptInTypes(optInTypes, OptInConsentConfig.brands))
    }

    companion object {
        private const val KEY_FIREBASE_ID = "firebase_id_key"
    }

}
