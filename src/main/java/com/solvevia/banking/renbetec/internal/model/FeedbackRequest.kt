/*
 * Request body naming one answer by responseId, with optional feedback and comment.
 */
package com.solvevia.banking.renbetec.internal.model

internal data class FeedbackRequest(
    val responseId: String,
    val feedback: String?,
    val comment: String?,
)
