/*
 * Converts an internal card transaction into the public Transaction model under an id the caller
 * supplies. The status and type strings go through their create factories, and the dates are
 * parsed as ISO zoned timestamps. Both amounts are rebuilt as common Amount values, and the
 * merchant amount keeps the sign inversion applied by MerchantAmount.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.TransactionStatus
import com.solvevia.banking.api.card.model.TransactionType
import com.solvevia.banking.api.card.model.MerchantCategory
import com.solvevia.banking.api.card.model.TransactionBonus
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime
import com.solvevia.banking.api.core.model.common.Amount as CommonAmount

/**
 * A null bonuses list becomes an empty list in the public model. A malformed authorizationDate, or
 * a non-null malformed bookingDate, makes toTransaction throw a parse exception.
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
    val geolocation: GeoLocation?,
    val merchantCategory: MerchantCategory?,
    val bonuses: List<TransactionBonus>?
) {
    /**
     * A null bookingDate or merchantCategory stays null, while authorizationDate is always parsed.
     */
    fun toTransaction(id: String) = com.solvevia.banking.api.card.model.Transaction(
        Id(id),
        amount.toAmount().let { CommonAmount(it.value, CurrencyCode(it.currencyCode.code), it.conversionRate) },
        cardId,
        merchantAmount.toMerchantAmount().let { CommonAmount(it.value, CurrencyCode(it.currencyCode.code)) },
        merchantCategory,
        TransactionStatus.create(status),
        TransactionType.create(transactionType),
        ZonedDateTime.parse(authorizationDate),
        bookingDate?.let { ZonedDateTime.parse(it) },
        description,
        bonuses.orEmpty()
    )
}
