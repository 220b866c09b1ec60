package com.solvevia.banking.renbetec.internal.model

/**
 * Body of the streamed query; null fields are left out of the JSON.
 */
internal data class UserQueryRequest(
    val message: String,
    val sessionId: String?,
    val fromSession: String?,
    val context: String?,
) {
    companion object {
        fun create(message: String, sessionId: String?, fromSession: String?, context: String?) =
            UserQueryRequest(message, sessionId, fromSession, context)
    }
}
