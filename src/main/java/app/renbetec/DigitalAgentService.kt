package app.renbetec

import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as z_2
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData

/**
 * DigitalAgentFactory returns either DigitalAgentRepository or FakeDigitalAgentService behind this
 * contract, so both must keep the same behaviour for every method.
 */
interface DigitalAgentService {
    /**
     * Fetch access data for the digital agent
     */
    fun fetchAccessData(): I_2<AccessData>

    /**
     * Fetch suggestions for a query
     */
    fun fetchSuggestions(query: String): I_2<SuggestionsData>

    /**
     * Fetch conversations of a session
     */
    fun fetchConversations(sessionId: String): I_2<ConversationsData>

    /**
     * Send events to the digital agent
     */
    fun sendEvent(event: Event): b_2

    /**
     * Send feedback
     */
    fun sendFeedback(responseId: String, feedback: String?, comment: String?): b_2

    /**
     * Send query
     */
    fun streamQuery(
        userIP: String, message: String, sessionId: String?,
        fromSession: String?, context: String?
    ): z_2<QueryStreamable>
}
