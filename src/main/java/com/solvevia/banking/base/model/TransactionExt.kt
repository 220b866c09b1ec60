/*
 * Extension helpers that classify account and card transactions for display and for deciding
 * eligibility. The sign of the amount, via isOutgoing, decides which side (creditor or debtor) is
 * the counterparty for name and IBAN lookups and gates chargebacks. userIsDebtor and
 * userIsCreditor decide whether the user's product is a party to the transaction; both build on
 * getAccountWithBankCode.
 */
package com.solvevia.banking.base.model

import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionAccount
import com.solvevia.banking.api.account.model.TransactionStatus
import com.solvevia.banking.api.card.model.TransactionType
import com.solvevia.banking.api.core.model.common.Iban
import java.math.BigDecimal
import resources.CodeConstants.TEXT_ATM_WITHDRAW
import resources.CodeConstants.TEXT_AUTO_PAY
import resources.CodeConstants.TEXT_CONTACTLESS
import resources.CodeConstants.TEXT_CROSS_BORDER
import resources.CodeConstants.TEXT_DEPOSIT
import resources.CodeConstants.TEXT_DIRECT_DEBIT
import resources.CodeConstants.TEXT_E_COMMERCE
import resources.CodeConstants.TEXT_FEE
import resources.CodeConstants.TEXT_INTEREST
import resources.CodeConstants.TEXT_OTHER
import resources.CodeConstants.TEXT_RETAIL_STORE
import resources.CodeConstants.TEXT_TRANSFER
import app.banking.support.isDecimalNumber
import app.banking.support.orDefault
import com.solvevia.banking.api.card.model.Transaction as CardTransaction

/**
 * Bank code prefixed when an account carries no code of its own; see getAccountWithBankCode.
 */
private const val DKB_BLZ = "12030000"

/**
 * Shows the other party: if the product is not the debtor, the debtor's name is shown, otherwise
 * if it is not the creditor, the creditor's. When the product matches both sides, only the
 * description is left; each branch falls back to the description, then to an empty string.
 */
internal fun Transaction.getRecipientDescription(product: Product): String =
    when {
        userIsDebtor(product).not() -> this.debtor?.name ?: this.description ?: ""
        userIsCreditor(product).not() -> this.creditor?.name ?: this.description ?: ""
        else -> this.description ?: ""
    }

/**
 * Prefers valueDate over bookingDate; first() throws NoSuchElementException when both are null.
 */
internal fun Transaction.getDateForEligibility() = listOfNotNull(valueDate, bookingDate).first()

/**
 * A negative amount means the user paid, so the creditor is the counterparty; zero or positive
 * amounts take the debtor.
 */
internal fun Transaction.getCounterpartyName(): String? {
    return when {
        isOutgoing() -> this.creditor?.name
        else -> this.debtor?.name
    }
}

/**
 * Same side selection as getCounterpartyName, yielding null if any link in the chain is missing.
 */
internal fun Transaction.getCounterpartyIban(): Iban? {
    return when {
        isOutgoing() -> this.creditor?.creditorAccount?.iban
        else -> this.debtor?.debtorAccount?.iban
    }
}

internal val Transaction.isAtmTransaction: Boolean
    get() {
        val atmTransactionTypes = arrayOf(
            "BARGELDEINZAHLUNG",
            "BARGELDEINZAHL. NACHTTRESOR",
            "BARGELDEINZAHLUNG SB",
            "BARGELDAUSZAHLUNG KASSE",
            "BARGELDAUSZAHLUNG",
            "BARGELDAUSZAHLUNG AM GA",
            "KARTENZAHLUNG",
            "KARTENZAHL. MIT BARAUSZAHL.",
        )

        // Exact, case-sensitive match against the eight labels above.
        return transactionType in atmTransactionTypes
    }

internal fun TransactionType.getTextRes(): Int =
    when (this) {
        TransactionType.AUTO_PAY -> TEXT_AUTO_PAY
        TransactionType.DEPOSIT -> TEXT_DEPOSIT
        TransactionType.TRANSFER -> TEXT_TRANSFER
        TransactionType.RETAIL_STORE -> TEXT_RETAIL_STORE
        TransactionType.E_COMMERCE -> TEXT_E_COMMERCE
        TransactionType.CROSS_BORDER -> TEXT_CROSS_BORDER
        TransactionType.ATM_WITHDRAW -> TEXT_ATM_WITHDRAW
        // All five fee kinds share a single fee text.
        TransactionType.ATM_FEE,
        TransactionType.PAYMENT_FEE,
        TransactionType.FOREIGN_TRX_FEE,
        TransactionType.PRODUCT_FEE,
        TransactionType.PRODUCT_FIRST_FEE,
        -> TEXT_FEE
        TransactionType.INTEREST -> TEXT_INTEREST
        TransactionType.DIRECT_DEBIT -> TEXT_DIRECT_DEBIT
        TransactionType.CONTACTLESS -> TEXT_CONTACTLESS
        else -> TEXT_OTHER
    }

@Suppress("ReturnCount")
internal fun Transaction.isChargebackPossible(): Boolean {
    // Every check must pass: outgoing, a valid end-to-end id, at least one date, isRevocable
    // explicitly false and status BOOKED; a null isRevocable is rejected just like true.
    if (!isOutgoing()) return false

    if (!this.endToEndIdIsValid()) return false

    if (this.valueDate == null && this.bookingDate == null) return false

    if (this.isRevocable != false) return false

    if (this.status != TransactionStatus.BOOKED) return false

    return true
}

/**
 * Check if the card transaction was paid in a currency other than the merchant's.
 */
internal fun CardTransaction.isForeignPayment(): Boolean =
    this.amount.currencyCode != this.merchantAmount.currencyCode

/**
 * Check if transaction is an outgoing transaction (debit).
 */
internal fun Transaction.isOutgoing() = this.amount.value < BigDecimal.ZERO

// The end-to-end id must be numeric and exactly 15 characters long.
private fun Transaction.endToEndIdIsValid(): Boolean {
    return (this.endToEndId != null) &&
        (this.endToEndId?.isDecimalNumber()) == true &&
        (this.endToEndId?.length == 15)
}

internal fun Transaction.userIsCreditor(product: Product): Boolean {
    val creditorWithBankCode = this.creditor?.creditorAccount?.getAccountWithBankCode()
    val creditorIban = this.creditor?.creditorAccount?.iban?.value

    // Matches by exact IBAN equality or by the product number containing bank code plus account
    // number, e.g. code 10000000 and account 1234 give the substring 100000001234.
    return (product.number == creditorIban) ||

        (creditorWithBankCode != null && (product.number.contains(creditorWithBankCode)))
}

internal fun Transaction.userIsDebtor(product: Product): Boolean {
    val debtorWithBankCode = this.debtor?.debtorAccount?.getAccountWithBankCode()
    val debtorIban = this.debtor?.debtorAccount?.iban?.value

    return (product.number == debtorIban) ||
        (debtorWithBankCode != null && product.number.contains(debtorWithBankCode))
}

// Falls back to the default bank code when the account has none.
internal fun TransactionAccount.getAccountWithBankCode(): String? {
    // Null when accountNr is null, which makes the callers skip the substring match.
    return accountNr?.let { "${blz.orDefault { DKB_BLZ }}$accountNr" }
}
