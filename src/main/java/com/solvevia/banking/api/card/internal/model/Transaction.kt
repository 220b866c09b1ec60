package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.TransactionStatus
import com.solvevia.banking.api.card.model.TransactionType
import com.solvevia.banking.f.b.c.a as DateConverter

/**
 * Holds no id; toTransaction takes it from the caller.
 */
internal data class Transaction(
    val amount: Amount,
    val cardId: String,
    val merchantAmount: MerchantAmount,
    val status: String,
    val transactionType: String,
    val authorizationDate: String,
    val bookingDate: String?,
    val description: String,
    val geolocation: GeoLocation?
) {
    /**
     * A null bookingDate or geolocation stays null, while authorizationDate is always passed to
     * DateConverter.
     */
    fun toTransaction(id: String) = com.solvevia.banking.api.card.model.Transaction(
        id,
        amount.toAmount(),
        cardId,
        merchantAmount.toMerchantAmount(),
        TransactionStatus.create(status),
        TransactionType.create(transactionType),
        DateConverter.a(authorizationDate),
        bookingDate?.let { DateConverter.a(it) },
        description,
        geolocation?.toGeoLocation()
    )
}
