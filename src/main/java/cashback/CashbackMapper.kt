/*
 * Converts a cashback history into its UI model. Paid and unpaid used offers are mapped separately
 * through the shared formatter. Both totals become EUR strings, or a placeholder when absent, and
 * the to-pay total also yields a sign flag.
 */
package cashback

import app.banking.support.isNegative
import app.broker.format.AmountFormatter
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.dralavan.model.CashbackHistory
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal
import number.format.ValueContext

internal fun CashbackHistory.toViewState(amountFormatter: AmountFormatter): CashbackHistoryUiModel {
    val paidUsedOffers = paidUsedOffers.map { it.toUiModel(amountFormatter) }
    // Only unpaid offers are mapped with forToPay = true; paid offers use toUiModel's default.
    val unpaidUsedOffers = unpaidUsedOffers.map { it.toUiModel(amountFormatter, forToPay = true) }

    val paidTotal = this.paidTotal.value.buildTotalString(amountFormatter)

    val toPayTotal = this.toPayTotal.value.buildTotalString(amountFormatter)
    // A null to-pay total counts as not negative, so it yields false alongside the placeholder
    // string.
    val isToPayTotalNegative = this.toPayTotal.value?.let { it.isNegative() } ?: false

    return CashbackHistoryUiModel(paidUsedOffers, unpaidUsedOffers, paidTotal, toPayTotal, isToPayTotalNegative)
}

/**
 * Totals are always wrapped as EUR currency amounts. A null value skips formatting and falls
 * through the elvis to the placeholder.
 */
private fun BigDecimal?.buildTotalString(amountFormatter: AmountFormatter) =
    this?.let { amountFormatter.format(Amount(it, Units.CURRENCY, CurrencyCode.EUR), ValueContext.DEFAULT) }
        ?: AmountFormatter.placeholder()
