/*
 * Display helpers for payment data that show an em dash for missing or zero values.
 */
package payment

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.payment.model.Creditor
import java.math.BigDecimal
import app.banking.support.formatEuro
import app.banking.support.formatForDisplay

/**
 * Formats the creditor for display.
 */
fun Creditor.formatCreditor(): String {
    val name = this.name.ifBlank { "—" }
    val iban = if (account.iban.value.isBlank()) "—" else account.iban.formatForDisplay()
    // A BIC line is added only when a BIC exists and the IBAN starts with CH, SM or MC. Otherwise
    // the result is just the name line and the IBAN line.
    val bic = account.bic?.takeIf { BicIbanValidator.isSpecialCountry(account.iban.value) }?.let {
        "\n${it.formatBic()}"
    }.orEmpty()
    return "$name\n$iban$bic"
}

fun Amount.formatAmount(): String =
    if (hasNonZeroAmount()) value.formatEuro() else "—"

/**
 * Null or empty input gives a dash, but a blank string like " " is returned unchanged.
 */
fun orDash(value: String?): String = value?.takeIf { it.isNotEmpty() } ?: "—"

/**
 * compareTo ignores scale, so 0.00 counts as zero, whereas equals would not.
 */
fun Amount.hasNonZeroAmount() = value.compareTo(BigDecimal.ZERO) != 0

fun Creditor.hasNameAndIban(): Boolean {
    return this.name.isNotBlank() && this.account.iban.value.isNotBlank()
}
