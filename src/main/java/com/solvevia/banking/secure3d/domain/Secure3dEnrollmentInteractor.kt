package com.solvevia.banking.secure3d.domain

import app.banking.cache.CardCache
import app.banking.cache.MfaMethodRepository
import app.card.api.CardServices
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.Enrollment
import com.solvevia.banking.api.card.model.EnrollmentRequest
import com.solvevia.banking.api.card.model.EnrollmentStatus
import com.solvevia.banking.api.card.model.ProvisioningRequest
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.core.model.MethodTypeOrder3ds
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.UserInfo
import com.solvevia.banking.api.core.model.UserProperties
import app.coreapi.ServiceProvider
import app.enrollment2.EnrollmentState as TrackedEnrollmentState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.log.TrackingDispatcher as ErrorReporter
import app.scheduling.SchedulerProvider
import fenbevex.FenbeVexService
import broker.storage.PreferenceStorage
import app.banking.support.isBeforeNow
import app.banking.support.sortPreferredMethods
import tracking4.Tracker
import tracking4.TrackingKey

/**
 * Handles the (re-)enrollment of the current user for 3ds authentication.
 *
 * @property cardApi allows the enrollment of the [Card]s of this user.
 * @property cardRepository retrieves the local cache for the [Card]s of this user.
 * @property coreApi retrieves the [UserInfo] and the [UserProperties] of this user.
 * @property preferenceStore holds the settings for this user (ie: whether or not this user is
 * enrolled for 3ds).
 * @property schedulerProvider accesses the threads for the subscriptions created by this interactor.
 * @property trackingManager allows the sending of analytics events for this interactor.
 */
class Secure3dEnrollmentInteractor(
        private val cardApi: CardServices,
        private val cardRepository: CardCache,
        private val coreApi: ServiceProvider,
        private val fenbeVexService: FenbeVexService,
        private val mfaMethodsRepository: MfaMethodRepository,
        private val preferenceStore: PreferenceStorage,
        private val schedulerProvider: SchedulerProvider,
        private val trackingManager: Tracker
) {
    companion object {}

    private val disposables = CompositeDisposable()
    /**
     * Replays the latest state to new observers; its value is what the guards in enroll and
     * refreshEnrollment check.
     */
    private val enrollmentStates = BehaviorSubject.create<TrackedEnrollmentState>()

    /** Emits the 3ds enrollment state for this user. */
    val enrollmentState: Observable<TrackedEnrollmentState> = enrollmentStates

    /**
     * Loads the [UserInfo] of the current user for each emission.
     *
     * @return the [ObservableTransformer] emitting the [UserInfo].
     */
    private fun userInfoTransformer(): ObservableTransformer<Any, UserInfo> = ObservableTransformer { observable ->
        observable.flatMap { coreApi.tokenService.getUserInfo().toObservable() }
    }

    /**
     * Loads the [UserProperties] of the given [UserInfo].
     *
     * @return the [ObservableTransformer] emitting the [UserProperties].
     */
    private fun userPropertiesTransformer(): ObservableTransformer<UserInfo, List<UserProperties>> = ObservableTransformer { observable ->
        observable.flatMap { coreApi.mfaService.getUserProperties(it.userId).toObservable() }
    }

    /**
     * Indicates if the current user is enrolled for 3ds.
     *
     * @return whether the current user is enrolled for 3ds.
     */
    fun isSecure3dEnrolled(): Boolean {
        // An unset preference reads as null and counts as not enrolled.
        return with(preferenceStore) { getBoolean("secure3dEnrolled") == true }
    }

    private fun getFenbeVexId(): String {
        return fenbeVexService.getFenbeVexId()
    }

    private fun isFenbeVexMethod(enrollmentMethod: MethodTypeOrder3ds?): Boolean {
        return enrollmentMethod == MethodTypeOrder3ds.FenbeVex
    }

    private fun isFenbeVexLocked(mfaMethods: List<MfaMethod>): Boolean {
        // A method counts only if it belongs to this device's FenbeVex id; a null locking period
        // never locks.
        return mfaMethods
            .any { method ->
                method is MfaMethod.FenbeVex
                    && method.fenbeVexId == fenbeVexService.getFenbeVexId()
                    && method.lockingPeriodAfterEnrollmentEnd
                            ?.isBeforeNow()?.not()
                            ?: false
            }
    }

    private fun mapErrorToState(error: Throwable): EnrollmentState {
        // Missing cards and a locked enrollment are expected outcomes, so they get their own
        // states and are not reported; every other error is reported.
        if (error == Secure3dEnrollmentError.NoCardsAvailable)
            return EnrollmentState.NoCardsAvailable

        if (error == Secure3dEnrollmentError.EnrollmentLocked)
            return EnrollmentState.EnrollmentLocked

        trackEvent(error)
        return EnrollmentState.Error(error)
    }

    private fun mapEnrollmentToState(enrollment: Enrollment): EnrollmentState {
        return when (enrollment.status) {
            EnrollmentStatus.SUCCESS -> EnrollmentState.Enrolled()
            EnrollmentStatus.FAILURE -> EnrollmentState.Error(Secure3dEnrollmentError.EnrollmentFailed)
            else -> error("Invalid enrollment outcome!")
        }
    }

    private fun trackEvent(error: Throwable) {
        ErrorReporter.track(ErrorReporter.ErrorEvent(null, error))
    }

    private fun emitError(error: Throwable) {
        enrollmentStates.onNext(TrackedEnrollmentState(enrollmentStatus = mapErrorToState(error)))
    }

    private fun emitState(enrollmentState: TrackedEnrollmentState) {
        enrollmentStates.onNext(enrollmentState)
    }

    private fun emitEnrolledState(state: TrackedEnrollmentState) {
        // Persisted before emitting, so isSecure3dEnrolled already matches when observers react;
        // any status other than Enrolled stores false.
        persistEnrolled(state.enrollmentStatus is EnrollmentState.Enrolled)
        enrollmentStates.onNext(state)
    }

    private fun persistEnrolled(isEnrolled: Boolean) {
        with(preferenceStore) { putBoolean("secure3dEnrolled", isEnrolled) }
    }

    /**
     * Indicates whether the current user is the owner of the given [card].
     *
     * @return whether the current user is the owner of the [card].
     */
    private fun isOwner(card: Card): Boolean = card.userCardRelationship == UserCardRelationship.OWNER

    /**
     * Maps the first preferred 3ds method of the user to its enrollment state; for FenbeVex the
     * state also tells whether this device is the preferred one.
     */
    private fun selectMethodOrderTransformer(): ObservableTransformer<List<UserProperties>, TrackedEnrollmentState> = ObservableTransformer { observable ->
        observable.flatMap {
            // Only the first UserProperties entry is read, and only its first method decides the
            // state; an empty list or no methods means NotEnrolled.
            with(it.firstOrNull()) {
                val preferredOrder = this?.methodTypeOrder3ds?.firstOrNull()
                val methodOrders = this?.methodTypeOrder3ds
                when {
                    it.isEmpty() || methodOrders.isNullOrEmpty() -> Observable.just(TrackedEnrollmentState(enrollmentStatus = EnrollmentState.NotEnrolled))
                    isFenbeVexMethod(preferredOrder) -> loadMfaMethods().map { methods ->
                        val prefferedMethods = methods.sortPreferredMethods()
                        val fenbeVexId = getFenbeVexId()
                        // This device counts as enrolled only if a method flagged as the preferred
                        // device carries this device's FenbeVex id.
                        val isEnrolled = prefferedMethods.any { method ->
                            method.preferredDevice && method.fenbeVexId == fenbeVexId
                        }
                        val methodType = EnrollmentState.Enrolled(MethodTypeOrder3ds.FenbeVex)
                        TrackedEnrollmentState(isEnrolled, methodType)
                    }
                    else -> Observable.just(TrackedEnrollmentState(enrollmentStatus = EnrollmentState.Enrolled(preferredOrder ?: MethodTypeOrder3ds.Unknown)))
                }
            }
        }
    }

    private fun checkMfaMethods(mfaMethods: List<MfaMethod>): Observable<List<MfaMethod>> {
        return when {
            isFenbeVexLocked(mfaMethods) -> Observable.error(Secure3dEnrollmentError.EnrollmentLocked)
            else -> Observable.just(mfaMethods)
        }
    }

    private fun enrollCardsTransformer(): SingleTransformer<List<Card>, Enrollment> {
        return SingleTransformer { single ->
            single
                .flatMap { cards ->
                    if (cards.isNotEmpty()) {
                        // All cards go into one request, one ProvisioningRequest per card with the
                        // user's sub, e.g. three owned cards give one request with three entries.
                        coreApi.tokenService.getUserInfo()
                            .flatMap { userInfo ->
                                val provisioningRequests = cards
                                    .map { card -> ProvisioningRequest(card.id, userInfo.userId, null) }
                                cardApi.secure3dService
                                    .enrollSecure3d(EnrollmentRequest(provisioningRequests))
                            }
                    } else {
                        Single.error<Enrollment>(IllegalStateException("No cards found to enroll"))
                    }
                }
        }
    }

    private fun loadOwnedCards(): Single<List<Card>> {
        return cardRepository.getAll()
            .map { it.filter { card -> isOwner(card) } }
            .flatMap {
                when {
                    // An empty owned list fails with NoCardsAvailable, so the empty branch in
                    // enrollCardsTransformer is never reached from enroll.
                    it.isEmpty() -> Single.error(Secure3dEnrollmentError.NoCardsAvailable)
                    else -> Single.just(it)
                }
            }
    }

    private fun loadMfaMethods(): Observable<List<MfaMethod>> {
        return mfaMethodsRepository
            .observeAll()
            .flatMap { checkMfaMethods(it) }
    }

    fun enroll(ignoreProcessingState: Boolean) {
        // The guard reads the last replayed state, so a second call is rejected and reported only
        // while Processing is current; with ignoreProcessingState no Processing state is emitted,
        // so it cannot block a following call.
        val isProcessing = enrollmentStates.value?.enrollmentStatus is EnrollmentState.Processing

        if (isProcessing) {
            trackEvent(Exception("Unexpected enrollment status!"))
            return
        }

        // Disposes any running enroll or refresh subscription before starting a new one, so only
        // one chain emits into enrollmentStates.
        disposables.clear()
        if (!ignoreProcessingState)
            enrollmentStates.onNext(TrackedEnrollmentState(enrollmentStatus = EnrollmentState.Processing))

        // The mapped enrollment state only triggers the user-info load; the state finally emitted
        // comes from selectMethodOrderTransformer. Any status other than SUCCESS or FAILURE throws
        // and ends in emitError.
        loadOwnedCards()
            .compose(enrollCardsTransformer())
            .map { mapEnrollmentToState(it) }
            .toObservable()
            .compose(userInfoTransformer())
            .compose(userPropertiesTransformer())
            .compose(selectMethodOrderTransformer())
            .firstOrError()
            .doOnSuccess { trackingManager.track(TrackingKey.enrollmentSucceeded) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(::emitEnrolledState, ::emitError)
            .also { disposables.add(it) }
    }

    fun refreshEnrollment() {
        val isEnrolled = enrollmentStates.value?.enrollmentStatus is EnrollmentState.Enrolled

        // Skips refreshing once the replayed state is Enrolled of any method.
        if (isEnrolled) return

        // Unlike enroll, this chain has no firstOrError, so every repository change emits a new
        // state until the next enroll clears it.
        loadMfaMethods()
            .compose(userInfoTransformer())
            .compose(userPropertiesTransformer())
            .compose(selectMethodOrderTransformer())
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(::emitState, ::emitError)
            .also { disposables.add(it) }
    }

}
