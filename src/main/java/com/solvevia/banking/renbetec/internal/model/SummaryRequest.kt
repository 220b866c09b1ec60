/*
 * Request for one session's summary, and the answer, whose summary may be null.
 */
package com.solvevia.banking.renbetec.internal.model

internal data class SummaryRequest(val sessionId: String)

internal data class SummaryResponse(val summary: String?)
