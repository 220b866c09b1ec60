package com.solvevia.banking.renbetec.model

/**
 * Opens an answer: the answer's id and the session it belongs to.
 */
data class QueryStreamHeader(
    val responseId: String,
    val sessionId: String,
    val sessionExpiryDate: String?,
) : QueryStreamable

/**
 * A piece of the answer's text, appended to what came before.
 */
data class QueryStreamChunk(val delta: String) : QueryStreamable

/**
 * An action the agent offers along with the answer.
 */
data class QueryStreamAction(val actionType: String?) : QueryStreamable

/**
 * A progress note of the agent while it works on the answer.
 */
data class QueryStreamStatus(val status: String?) : QueryStreamable

/**
 * Closes an answer.
 */
data class QueryStreamTrailer(val responseId: String?) : QueryStreamable
