package app.payment

import java.math.BigDecimal

/**
 * Hands the details of a transfer that started from a photo back to the photo capture, so it can
 * learn from what the customer corrected. The capture SDK's feedback service can't be had here:
 * this stand-in keeps the feedback it was given, newest last.
 */
class PaymentBridge {

    data class PaymentFeedback(
        val recipient: String,
        val purpose: String?,
        val iban: String,
        val bic: String?,
        val amount: BigDecimal,
        val currency: String,
        val instantPayment: Boolean?,
    )

    private val sent = mutableListOf<PaymentFeedback>()

    fun submitPayment(
        recipient: String,
        purpose: String?,
        iban: String,
        bic: String?,
        amount: BigDecimal,
        currency: String,
        instantPayment: Boolean?,
    ) {
        sent += PaymentFeedback(recipient, purpose, iban, bic, amount, currency, instantPayment)
    }
}
