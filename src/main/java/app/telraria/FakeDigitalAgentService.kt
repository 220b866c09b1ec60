/*
 * Stands in for the real service with canned, in-memory results and makes no network calls. Access
 * is granted with a native frontend, suggestions are a fixed pair, and events and feedback
 * complete immediately. A query streams a header, three text chunks and a trailer on timers.
 */
package app.telraria

import app.renbetec.DigitalAgentService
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
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class FakeDigitalAgentService : DigitalAgentService {

    override fun fetchAccessData(): Single<AccessData> {
        return Single.just(AccessData(hasAccess = true, frontendType = FrontendType.NATIVE))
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
        // An empty sessionId yields a fresh conversation with no messages and nextMessageId 0. Any
        // other id returns a fixed user and agent exchange, in which the agent message carries an
        // uploadFormAction, with nextMessageId 5.
        return if (sessionId.isEmpty()) {
            // The expiry is the current epoch time plus 600000 ms, which is ten minutes ahead,
            // written as a decimal string of milliseconds.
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
                            type = "user-message",
                            timestamp = System.currentTimeMillis().toString(),
                            messageId = "msg-1",
                            content = "Hello, I need your help. I'm a user"
                        ),
                        MessageData(
                            type = "ai-message",
                            timestamp = System.currentTimeMillis().toString(),
                            messageId = "msg-1",
                            content = "I'm the digital agent, I think you can use the ai action",
                            action = ActionData(
                                type = "uploadFormAction",
                                actionId = "action-1",
                                queryParams = mapOf()
                            )
                        )
                    ),
                    sessionExpirationDate = (System.currentTimeMillis() + 600000).toString(),
                    nextMessageId = 5
                )
            )
        }
    }

    override fun sendEvent(event: Event): Completable {
        return Completable.complete()
    }

    override fun sendFeedback(responseId: String, feedback: String?, comment: String?): Completable {
        return Completable.complete()
    }

    /**
     * Observable.delay shifts every emission upstream of it, including onComplete, so the delays
     * add up. The header leaves the first delay at 2000 ms and is then delayed by
     * 1200+1200+1200+100. Each later item is appended when the stream before it completes and is
     * delayed only by what follows it. As a result all five items reach the subscriber about 5700
     * ms after subscription, on RxJava's computation scheduler.
     */
    override fun streamQuery(
        userIP: String,
        message: String,
        sessionId: String?,
        fromSession: String?,
        context: String?
    ): Observable<QueryStreamable> {
        // The cast widens the first Observable to QueryStreamable, so the later concatWith calls
        // accept chunks and the trailer. A null sessionId falls back to a fixed id, and the other
        // arguments do not affect the output.
        return Observable.just(
            QueryStreamHeader(
                responseId = "fake-response-id",
                sessionId = sessionId ?: "fake-session-id",
                sessionExpiryDate = (System.currentTimeMillis() + 600000).toString()
            ) as QueryStreamable
        ).delay(2000, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamChunk(
                        delta = "This is the first part of the response"
                    )
                )
            )
            .delay(1200, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamChunk(
                        delta = ", this is the second part, "
                    )
                )
            )
            .delay(1200, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamChunk(
                        delta = "and this is the last part."
                    )
                )
            )
            .delay(1200, TimeUnit.MILLISECONDS)
            .concatWith(
                Observable.just(
                    QueryStreamTrailer(
                        responseId = "fake-trailer-id"
                    ) as QueryStreamable
                )
            )
            .delay(100, TimeUnit.MILLISECONDS)
    }
}
