package app.telraria

import app.renbetec.RenbeTecService
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.ActionData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.FrontendType
import com.solvevia.banking.renbetec.model.MessageData
import com.solvevia.banking.renbetec.model.QueryStreamChunk
import com.solvevia.banking.renbetec.model.QueryStreamHeader
import com.solvevia.banking.renbetec.model.QueryStreamTrailer
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class FakeRenbeTecService : RenbeTecService {

    override fun fetchAccessData(): Single<AccessData> {
        return Single.just(AccessData(showSalesforce = true, frontendType = FrontendType.NATIVE))
    }

    override fun fetchSuggestions(query: String): Single<SuggestionsData> {
        return Single.just(
            SuggestionsData(
                listOf(
                    "suggestion1",
                    "suggestion2"
                )
            )
        )
    }

    override fun fetchConversations(sessionId: String): Single<ConversationsData> {
        // An empty session id gives an empty conversation with nextMessageId 0. Any other id gives
        // the same two canned messages and nextMessageId 5.
        return if (sessionId.isEmpty()) {
            // The expiry is now plus 600000 ms (10 minutes), written as an epoch-millis string.
            Single.just(
                ConversationsData(
                    messages = emptyList(),
                    sessionExpirationDate = (System.currentTimeMillis() + 600000).toString(),
                    nextMessageId = 0
                )
            )
        } else {
            Single.just(
                ConversationsData(
                    messages = listOf(
                        MessageData(
                            identifier = "user-message",
                            timestamp = System.currentTimeMillis().toString(),
                            messageOrigin = "msg-1",
                            text = "Hello, I need your help. I'm a user"
                        ),
                        MessageData(
                            identifier = "ai-message",
                            timestamp = System.currentTimeMillis().toString(),
                            messageOrigin = "msg-1",
                            text = "I'm the digital agent, I think you can use the ai action",
                            action = ActionData(
                                queryParams = mapOf(),
                                actionId = "action-1",
                                actionIdentifier = "uploadFormAction"
                            )
                        )
                    ),
                    sessionExpirationDate = (System.currentTimeMillis() + 600000).toString(),
                    nextMessageId = 5
                )
            )
        }
    }

    /**
     * Completes at once. Nothing is recorded.
     */
    override fun sendEvent(event: Event): Completable {
        return Completable.complete()
    }

    override fun sendFeedback(responseId: String, feedback: String?, comment: String?): Completable {
        return Completable.complete()
    }

    /**
     * A null sessionId falls back to "fake-session-id". The userIP, message, fromSession and
     * context arguments are ignored.
     */
    override fun streamQuery(
        userIP: String,
        message: String,
        sessionId: String?,
        fromSession: String?,
        context: String?
    ): Observable<QueryStreamable> {
        // The cast makes the stream type QueryStreamable so the chunks can be concatenated. Each
        // delay() also shifts everything emitted upstream of it, so the waits stack up. The header
        // waits 2000+1200+1200+1200+100 = 5700 ms, and the trailer waits 5600+100 = 5700 ms. By
        // default, delay() emits on the RxJava computation scheduler.
        return Observable.just(
            QueryStreamHeader(
                identifier = "fake-header-id",
                sessionId = sessionId ?: "fake-session-id",
                messageOrigin = "fake-response-id",
                sessionExpirationDate = (System.currentTimeMillis() + 600000).toString()
            ) as QueryStreamable
        ).delay(2000, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamChunk(
                        identifier = "fake-chunk-id-1",
                        chunk = "This is the first part of the response"
                    )
                )
            )
            .delay(1200, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamChunk(
                        identifier = "fake-chunk-id-2",
                        chunk = ", this is the second part, "
                    )
                )
            )
            .delay(1200, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamChunk(
                        identifier = "fake-chunk-id-3",
                        chunk = "and this is the last part."
                    )
                )
            )
            .delay(1200, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamTrailer(
                        identifier = "fake-trailer-id"
                    ) as QueryStreamable
                )
            )
            .delay(100, TimeUnit.MILLISECONDS)
    }
}
