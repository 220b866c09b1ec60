/*
 * Wraps a card-benefit cashback API in coroutine flows and suspend calls. History and profile are
 * fetched when their flows are collected, and again when a signal arrives in their refresh
 * SharedFlows; register and unregister send that signal for the profile. Offers live in a
 * StateFlow of Result that refreshOffers fills and activateOffer patches, and they are combined
 * with a separate set of activated offer ids. One-off outcomes such as errors, unregistration and
 * shop links go through a rendezvous Channel exposed as events, so each event reaches a single
 * collector and every send waits for one. Mutating calls run through safeApiCall, which turns API,
 * serialization and IO failures into callbacks but rethrows cancellation.
 */
package app.cashback.data

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.dralavan.CardBenefitServiceProvider
import app.dispatch.DispatcherProvider
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackHistory
import com.solvevia.banking.api.dralavan.model.CashbackLinkAction
import com.solvevia.banking.api.dralavan.model.CashbackOffer
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import com.solvevia.banking.api.dralavan.model.CashbackProfile
import offers.CashbackOfferData
import offers.OfferEvent
import offers.Resource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import java.io.IOException
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

@z_2(parameters = 0)
class CashbackRepository(
    private val cardBenefitApi: CardBenefitServiceProvider,
    private val dispatcherProvider: DispatcherProvider
) {

    private val offersChannel = Channel<OfferEvent>()
    val events = offersChannel.receiveAsFlow()

    /**
     * With a buffer of one, tryEmit can succeed without suspending while a collector is busy. With
     * no collector, the signal is simply lost, because nothing is replayed.
     */
    private val historyRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val profileRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val activatedOfferIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * The initial empty success is the "not loaded yet" marker that cashbackOffersFlow checks for.
     */
    private val offersState = MutableStateFlow<Result<List<CashbackOffer>>>(Result.success(listOf()))

    fun cashbackHistoryFlow(): Flow<Resource<CashbackHistory>> = historyRefresh
        .onStart { emit(Unit) }
        .mapLatest<Unit, Resource<CashbackHistory>> {
            // mapLatest cancels a fetch still in flight when a new refresh signal arrives, so only
            // the newest response is emitted.
            val response = cardBenefitApi.service.getHistory().await()
            Resource.ResourceSuccess(response.attributes)
        }
        .retry(3) { cause ->
            cause is IOException
        }.catch { ex ->
            TrackingDispatcher.dispatch(ErrorEvent(null, ex))
            // Up to three IOExceptions resubscribe upstream, which re-runs onStart and fetches
            // again. Any other error, or a fourth IOException, lands here: one error is emitted
            // and the flow completes, so later refresh signals are ignored.
            emit(Resource.ResourceError)
        }
        .flowOn(dispatcherProvider.main)
        .distinctUntilChanged()

    /**
     * An empty successful list is treated as "not loaded yet". So the first combine emission
     * starts a fetch, and an empty list is reported only if the fetch also returns no items.
     */
    fun cashbackOffersFlow(): Flow<Resource<List<CashbackOfferData>>> =
        offersState
            .combine(activatedOfferIds) { offersResult, activatedIds ->
                offersResult.fold(
                    onSuccess = { offers ->
                        // No offers loaded yet: fetch them and report loading, or an empty list
                        // if the server has none
                        if (offers.isEmpty()) {
                            // StateFlow skips values equal to the current one, so a fetch that
                            // returns an empty list again triggers no new emission. That is why
                            // the value is read back right here.
                            refreshOffers()
                            if (offersState.value.getOrNull()?.isEmpty() == true) {
                                Resource.ResourceSuccess(emptyList<CashbackOfferData>())
                            } else {
                                // This covers both a non-empty fetch and a failed one. The
                                // offersState update triggers a further combine emission carrying
                                // the real list or the error. Example: the fetch returns three
                                // offers, this emission is Loading, and the next one maps all
                                // three.
                                Resource.ResourceLoading
                            }
                        } else {
                            // Each offer is paired with whether its id is currently in the
                            // activated set.
                            Resource.ResourceSuccess(offers.map { offer ->
                                CashbackOfferData(
                                    offer,
                                    activatedIds.contains(offer.id)
                                )
                            })
                        }
                    },
                    onFailure = {
                        Resource.ResourceError
                    }
                )
            }
            .onStart { emit(Resource.ResourceLoading) }
            .catch { ex ->
                TrackingDispatcher.dispatch(ErrorEvent(null, ex))
                emit(Resource.ResourceError)
            }
            .distinctUntilChanged()

    /**
     * A successful registration signals profileFlow to refetch. A failure is reported as an event,
     * and sending it suspends until events is collected.
     */
    suspend fun register() = safeApiCall({ ex ->
        TrackingDispatcher.dispatch(ErrorEvent(null, ex))
        offersChannel.send(OfferEvent.RegistrationError(ex))
    }) {
        withContext(dispatcherProvider.main) {
            cardBenefitApi.service.register()
                .await()
        }
        profileRefresh.tryEmit(Unit)
    }

    suspend fun unregister() = safeApiCall({ ex ->
        TrackingDispatcher.dispatch(ErrorEvent(null, ex))
        offersChannel.send(OfferEvent.UnregisterError)
    }) {
        withContext(dispatcherProvider.main) {
            cardBenefitApi.service.unregister().await()
        }
        profileRefresh.tryEmit(Unit)
        // The profile refresh is signalled before Unregistered is sent, so the profile refetch is
        // requested first.
        offersChannel.send(OfferEvent.Unregistered)
    }

    suspend fun visitLink(
        offerId: String,
        source: CashbackClickSource = CashbackClickSource.Detail,
        action: CashbackLinkAction = CashbackLinkAction.Click
    ) = safeApiCall({ ex ->
        TrackingDispatcher.dispatch(ErrorEvent(null, ex))
        offersChannel.send(OfferEvent.VisitLinkError)
    }, onCancellation = {
        offersChannel.send(OfferEvent.VisitLinkCancellation)
    }) {
        withContext(dispatcherProvider.main) {
            val response = cardBenefitApi.service.trackLinkVisit(
                offerId,
                source,
                action
            ).await()
            val shopUrl = response.attributes.shopUrl
            // A blank shop URL from a successful response is reported as the same error as a
            // failed call.
            if (shopUrl.isNotBlank()) {
                offersChannel.send(OfferEvent.VisitLink(shopUrl))
            } else {
                offersChannel.send(OfferEvent.VisitLinkError)
            }
        }
    }

    fun profileFlow(): Flow<Resource<CashbackProfile>> =
        profileRefresh
            .onStart {
                emit(Unit)
            }
            .mapLatest<Unit, Resource<CashbackProfile>> {
                val cashbackProfile = cardBenefitApi.service
                    .getProfile()
                    .map {
                        // The nested payload is unwrapped before await, so the flow emits the
                        // profile itself.
                        it.data.data
                    }
                    .await()
                Resource.ResourceSuccess(cashbackProfile)
            }
            .catch { ex ->
                TrackingDispatcher.dispatch(ErrorEvent(null, ex))
                emit(Resource.ResourceError)
            }
            .flowOn(dispatcherProvider.main)
            .distinctUntilChanged()

    /**
     * Ids are only ever added here. With no argument, the ids of every loaded offer that has
     * activatedAt are merged in. Example: loaded offers A (activated) and B add only "A". If
     * offers failed to load, getOrNull is null and nothing changes.
     */
    fun syncActivatedOffers(offerId: String? = null) {
        if (offerId == null) {
            offersState.value.getOrNull()
                ?.filter { it.activatedAt != null }?.map { it.id }
                ?.also {
                    activatedOfferIds.update { value -> value + it }
                }
        } else {
            activatedOfferIds.update { activatedIds -> activatedIds + offerId }
        }
    }

    suspend fun activateOffer(
        offerId: String,
        clickSource: CashbackClickSource
    ) = safeApiCall({ ex ->
        handleActivationError(ex, offerId)
    }, onCancellation = {
        activatedOfferIds.update { activatedIds -> activatedIds + offerId }
    }) {
        // The id is removed before the call and is re-added here only on cancellation. After
        // success, only offersState gains activatedAt, so the id comes back through
        // syncActivatedOffers.
        withContext(dispatcherProvider.main) {
            // Pre-update pre-call offer state
            activatedOfferIds.update { activatedIds -> activatedIds - offerId }
            val offerActivation = cardBenefitApi.service
                .activateOffer(
                    offerId,
                    clickSource
                )
                .await()
            // If the server returns no activation time, the local current time is used instead.
            val activatedAt = offerActivation.attributes.activatedAt ?: ZonedDateTime.now()

            offersState.update { state ->
                state.map { offers ->
                    // Update the activated offer with the server's activation time
                    offers.map { offer ->
                        when (offer.id) {
                            offerId -> offer.copy(activatedAt = activatedAt)
                            else -> offer
                        }
                    }
                }
            }
        }
    }

    // region private
    private suspend fun handleActivationError(e: Throwable, offerId: String) {
        TrackingDispatcher.dispatch(ErrorEvent(null, e))
        offersChannel.send(
            OfferEvent.CouponActivationError(offerId)
        )
    }

    /**
     * Exceptions other than the four caught types propagate unchanged. Cancellation runs
     * onCancellation and is then rethrown, so structured cancellation still works. On the JVM this
     * is the same class that coroutines throw on cancel.
     */
    private suspend fun safeApiCall(
        onError: suspend (Throwable) -> Unit,
        onCancellation: suspend () -> Unit = {},
        block: suspend () -> Unit
    ) = try {
        block()
    } catch (e: ApiException) {
        onError(e)
    } catch (e: SerializationException) {
        onError(e)
    } catch (e: IOException) {
        onError(e)
    } catch (e: CancellationException) {
        onCancellation()
        throw e
    }


    /**
     * Success replaces the whole list. Failure is stored as Result.failure through
     * setOffersFailure, and the offers flow turns that into an error.
     */
    suspend fun refreshOffers() {
        withContext(dispatcherProvider.main) {
            safeApiCall({ error ->
                setOffersFailure(error)
            }) {
                val offers = cardBenefitApi.service
                    .getOffers(
                        listOf(
                            CashbackOfferClass.CASHBACK_SIMPLE,
                            CashbackOfferClass.CASHBACK_AFFILIATE
                        )
                    )
                    .await()
                    .let {
                        it.items
                    }
                offersState.update { Result.success(offers) }
            }
        }
    }

    private fun setOffersFailure(e: Throwable) {
        TrackingDispatcher.dispatch(ErrorEvent(null, e))
        // Failures holding different exceptions are not equal, so each new failure triggers a
        // fresh emission.
        offersState.value = Result.failure(e)
    }

}
