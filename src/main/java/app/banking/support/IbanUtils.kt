package app.banking.support

import com.solvevia.banking.api.core.model.common.Iban

/**
 * A 22-character value becomes five groups of four and a final group of two, also when it comes
 * grouped already, as a product's number does.
 */
fun Iban.formatForDisplay(): String =
    value.replace(" ", "").chunked(4).joinToString(" ")

/**
 * Exact match, so a value containing spaces is not recognised.
 */
fun Iban.isDemoIban(): Boolean =
    value == "DE96120300009005290904"
