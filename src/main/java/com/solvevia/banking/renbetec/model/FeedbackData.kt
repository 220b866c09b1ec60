package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * The user's vote on an answer: "upvoted", "downvoted", "flagged" or none.
 */
data class FeedbackData(val vote: String?) : Serializable
