/*
 * Exposes the digital agent calls of DigitalAgentProvider as RxJava types. Conversations, access
 * data and suggestions come back as Single results, and feedback and events as Completable. Query
 * answers arrive as an Observable stream.
 */
package renbetec

import app.renbetec.DigitalAgentProvider
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData

/**
 * Pass-through to provider.digitalAgentService, which is called again on every request, so nothing is
 * cached in this class.
 */
class DigitalAgentService(private val provider: DigitalAgentProvider) {
    fun fetchConversations(sessionId: String): I_2<ConversationsData> =
        provider.digitalAgentService.fetchConversations(sessionId)

    /**
     * The third argument of the underlying call is always passed as null, so callers of this
     * method cannot set it.
     */
    fun sendFeedback(responseId: String, feedback: String?): b_2 =
        provider.digitalAgentService.sendFeedback(responseId, feedback, null)

    fun sendEvent(event: Event): b_2 =
        provider.digitalAgentService.sendEvent(event)

    fun fetchAccessData(): I_2<AccessData> =
        provider.digitalAgentService.fetchAccessData()

    fun fetchSuggestions(query: String): I_2<SuggestionsData> =
        provider.digitalAgentService.fetchSuggestions(query)

    /**
     * The nullable sessionId, fromSession and context values are forwarded unchanged. The result
     * is an Observable, so answers come as a stream of QueryStreamable items rather than one
     * value.
     */
    fun streamQuery(
        userIP: String,
        message: String,
        sessionId: String?,
        fromSession: String?,
        context: String?,
    ): z_2<QueryStreamable> =
        provider.digitalAgentService.streamQuery(userIP, message, sessionId, fromSession, context)
}
