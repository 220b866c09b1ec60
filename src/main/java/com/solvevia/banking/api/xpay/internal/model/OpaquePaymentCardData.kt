/*
 * Response holding the opaque card string, passed unchanged into a PaymentCard.
 */
package com.solvevia.banking.api.xpay.internal.model

import com.solvevia.banking.api.xpay.model.PaymentCard

internal data class OpaquePaymentCardData(val opaquePaymentCard: String) {
    fun toPaymentCard() = PaymentCard(opaquePaymentCard)
}
