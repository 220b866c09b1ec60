package renbetec

import app.renbetec.RenbeTecProvider
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData

/**
 * Pass-through to provider.renbeTecService, which is called again on every request, so nothing is
 * cached in this class.
 */
class RenbeTecService(private val provider: RenbeTecProvider) {
    fun fetchConversations(sessionId: String): I_2<ConversationsData> =
        provider.renbeTecService.fetchConversations(sessionId)

    /**
     * The third argument is always null. Only the response id and the optional feedback text are
     * forwarded.
     */
    fun sendFeedback(responseId: String, feedback: String?): b_2 =
        provider.renbeTecService.sendFeedback(responseId, feedback, null)

    fun sendEvent(event: Event): b_2 =
        provider.renbeTecService.sendEvent(event)

    fun fetchAccessData(): I_2<AccessData> =
        provider.renbeTecService.fetchAccessData()

    fun fetchSuggestions(query: String): I_2<SuggestionsData> =
        provider.renbeTecService.fetchSuggestions(query)

    /**
     * sessionId, fromSession and context may be null and are passed on unchanged.
     */
    fun streamQuery(
        userIP: String,
        message: String,
        sessionId: String?,
        fromSession: String?,
        context: String?,
    ): z_2<QueryStreamable> =
        provider.renbeTecService.streamQuery(userIP, message, sessionId, fromSession, context)
}
