package app.banking.cache

import app.coreapi.ServiceProvider
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.UserProductTypes
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Fetches and caches user product types by subscribing to a behaviour subject
 */
class UserProductTypesRepository(
    private val coreApi: ServiceProvider,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Behavior subject to be used for subscribers to listen the newest value
     */
    private val userProductTypesSubject: BehaviorSubject<UserProductTypes> = BehaviorSubject.create()

    /**
     * Fetches data of user product types from network
     */
    fun fetchUserProductTypes(): Single<UserProductTypes> {
        // A response slower than 5 seconds fails with a timeout and goes through the error path
        // below.
        return coreApi.getUserProductsService().getUserProductTypes()
            .timeout(5, TimeUnit.SECONDS, schedulerProvider.ioScheduler)
            .doOnSuccess {
                // The result is pushed to every observer of the subject, not only to this caller.
                userProductTypesSubject.onNext(it)
            }.doOnError { error ->
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
                // Emits a fallback value when the request fails
                val nonIdentifier = Identifier("")
                // On error, observers receive this default set with an empty user id. The returned
                // Single still errors, so the caller sees the failure.
                userProductTypesSubject.onNext(
                    UserProductTypes(
                        userId = nonIdentifier,
                        checkingAccount = true,
                        savingsAccount = false,
                        giroAndSavingsAccount = true,
                        creditCard = true,
                        consumerLoan = true,
                        callToPayAllowed = false
                    )
                )
            }
    }

    /**
     * Observes user product types subject, also triggers re-fetch of data if need be
     *
     * @param fetchIfNoValueYet [Boolean] indicating if a re-fetch of the data should be triggered
     *                                 if no active value has been emitted so far by the subject
     */
    fun observeUserProductTypes(fetchIfNoValueYet: Boolean = false): Observable<UserProductTypes> {
        // A fetch starts only when asked for and the subject has no value yet. Calls made before
        // the first value arrives can each start one. Results reach observers through the subject,
        // so the subscription is not kept.
        if (fetchIfNoValueYet && !userProductTypesSubject.hasValue()) {
            fetchUserProductTypes().subscribeOn(schedulerProvider.ioScheduler).subscribe({ }, { })
        }

        // hide() stops callers from casting back to the subject and emitting into it. New
        // subscribers receive the latest value immediately.
        return userProductTypesSubject.hide()
    }

    companion object
}
