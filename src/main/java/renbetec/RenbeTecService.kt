package renbetec

import api.DigitalAgentApi
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData

/**
 * Pass-through to renbeTecApi.service(), which is called again on every request, so nothing is
 * cached in this class.
 */
class RenbeTecService(private val renbeTecApi: DigitalAgentApi) {
    fun fetchConversations(sessionId: String): I_2<ConversationsData> =
        renbeTecApi.service().fetchConversations(sessionId)

    /**
     * The third argument is always null. Only the response id and the optional feedback text are
     * forwarded.
     */
    fun sendFeedback(responseId: String, feedback: String?): b_2 =
        renbeTecApi.service().sendFeedback(responseId, feedback, null)

    fun sendEvent(event: Event): b_2 =
        renbeTecApi.service().sendEvent(event)

    fun fetchAccessData(): I_2<AccessData> =
        renbeTecApi.service().fetchAccessData()

    fun fetchSuggestions(query: String): I_2<SuggestionsData> =
        renbeTecApi.service().fetchSuggestions(query)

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
        renbeTecApi.service().streamQuery(userIP, message, sessionId, fromSession, context)
}
