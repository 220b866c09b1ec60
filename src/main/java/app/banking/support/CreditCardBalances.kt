/*
 * Computes a credit card's balance minus its authorized amount, counting a missing value as zero.
 */
package app.banking.support

import com.solvevia.banking.api.card.model.CreditCard
import java.math.BigDecimal

fun CreditCard.availableBalance(): BigDecimal =
    (balance?.value ?: BigDecimal.ZERO) - (authorizedAmount?.value ?: return balance?.value ?: BigDecimal.ZERO)
