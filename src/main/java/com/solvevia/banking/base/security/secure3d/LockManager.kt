package com.solvevia.banking.base.security.secure3d

import app.card.api.CardApiConfig
import app.coreapi.HttpServices
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The 3-D Secure approvals on this device: holds the online card payment that waits for the
 * customer's answer (fetched from the bank's 3-D Secure service) and sends the step the customer
 * chose. An answered request is no longer current.
 */
class LockManager internal constructor(
    private val api: Secure3dAuthApi,
    private val schedulers: SchedulerProvider,
) {
    constructor(httpServices: HttpServices, config: CardApiConfig, schedulers: SchedulerProvider) : this(
        Retrofit.Builder()
            .baseUrl(config.secure3dUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
            .create(Secure3dAuthApi::class.java),
        schedulers,
    )

    @Volatile
    private var request: Secure3dAuthRequest? = null

    /** The request waiting for an answer, or null when there is none. */
    fun currentRequest(): Secure3dAuthRequest? = request

    /** Fetches the oldest request still waiting for the customer's answer and holds it as current. */
    fun fetchPendingRequest(): Maybe<Secure3dAuthRequest> =
        api.pending()
            .flatMapMaybe { page -> page.data.firstOrNull()?.let { Maybe.just(it.toRequest()) } ?: Maybe.empty() }
            .doOnSuccess { request = it }
            .doOnComplete { request = null }

    private var watch: Disposable? = null

    /** While the host is in front: a request waiting for an answer opens the approval screen ([openApproval]). */
    fun resume(openApproval: () -> Unit) {
        watch?.dispose()
        watch = fetchPendingRequest()
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe({ openApproval() }, { TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, it)) })
    }

    /** The host left the front: no approval screen opens until it resumes. */
    fun pause() {
        watch?.dispose()
    }

    /** Answers request [requestId] with step [stepId]; [callback] gets the result on the main thread. */
    fun submit(requestId: String, stepId: String, callback: ((Secure3dAuthResult) -> Unit)?) {
        api.answer(requestId, stepId)
            .map { it.data.attributes.status.toResult() }
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe({ result ->
                if (request?.requestId() == requestId) request = null
                callback?.invoke(result)
            }, { TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, it)) })
    }

    private fun String.toResult(): Secure3dAuthResult = when (this) {
        "approved" -> Secure3dAuthResult.Approved
        "rejected" -> Secure3dAuthResult.Rejected
        "expired" -> Secure3dAuthResult.Expired
        else -> throw IllegalStateException("Authentication request still $this after an answer")
    }
}

/** The bank's 3-D Secure authentication requests of the signed-in customer (under the 3-D Secure URL). */
internal interface Secure3dAuthApi {

    @GET("authentications")
    fun pending(): Single<AuthenticationList>

    @POST("authentications/{id}/steps/{stepId}")
    fun answer(@Path("id") id: String, @Path("stepId") stepId: String): Single<AuthenticationOne>
}

internal class AuthenticationList(val data: List<Authentication>)

internal class AuthenticationOne(val data: Authentication)

internal class Authentication(val id: String, val attributes: Attributes) {
    class Attributes(
        val status: String,
        val details: List<String>,
        val expiresAt: Long,
        val steps: List<Secure3dAuthRequest.Step>,
    )

    fun toRequest() = Secure3dAuthRequest(id, attributes.details, attributes.expiresAt, attributes.steps)
}
