/*
 * Splits a BIC into space-separated groups, so "ABCDEFGHIJK" gives "ABCD EF GH IJK".
 */
package payment

import com.solvevia.banking.api.core.model.common.Bic

fun Bic.formatBic(): String {
    val ranges = listOf(0..3, 4..5, 6..7, 8..10)
    return ranges
        .filter { value.length > it.last }
        .map { value.substring(it) }
        .joinToString(" ")
}
