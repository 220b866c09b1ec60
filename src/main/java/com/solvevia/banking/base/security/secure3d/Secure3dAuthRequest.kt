package com.solvevia.banking.base.security.secure3d

/**
 * An online card payment waiting for the customer's approval on this device (3-D Secure): what it
 * shows (merchant, amount, card number, in that order), when it expires (epoch milliseconds) and
 * the steps the customer can answer it with.
 */
class Secure3dAuthRequest(
    private val id: String,
    private val details: List<String>,
    private val expiresAt: Long,
    val steps: List<Step>,
) {
    fun requestId(): String = id

    fun details(): List<String> = details

    fun expiresAt(): Long = expiresAt

    /** One answer to the request: "approval" approves the payment, "rejection" refuses it. */
    class Step(private val id: String, private val type: String) {
        fun stepId(): String = id

        fun isApproval(): Boolean = type == "approval"

        fun isRejection(): Boolean = type == "rejection"
    }
}
