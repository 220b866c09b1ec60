/*
 * Maps one CashbackHistoryItem from the API into the display model for a history row. Every amount
 * is treated as euros and formatted through the given AmountFormatter, and each missing value
 * falls back to a placeholder. The forToPay flag picks which history amount, to pay or paid,
 * drives the pending and negative flags.
 */
package cashback

import app.banking.support.isNegative
import app.banking.support.formatShortDate
import app.broker.format.AmountFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.dralavan.model.CashbackHistoryItem
import com.solvevia.banking.api.core.model.common.CurrencyCode
import number.format.ValueContext

fun CashbackHistoryItem.toUiModel(
    amountFormatter: AmountFormatter,
    forToPay: Boolean = false,
): CashbackHistoryItemUiModel {
    val formatDate = usedAt?.formatShortDate().orEmpty()
    // The offer amount is formatted without a sign prefix, and a missing value shows a plain dash
    // instead of the formatter placeholder.
    val offerAmount = amount?.value?.let {
        amountFormatter.format(
            Amount(it, Units.CURRENCY, CurrencyCode.EUR),
            valueContext = ValueContext.DEFAULT,
        )
    } ?: Text.Value("–")

    // Paid and to-pay amounts are formatted with usePrefix, so their sign is shown.
    val amountPaid = historyAmounts?.paid?.value
        ?.let {
            amountFormatter.format(
                amount = Amount(it, Units.CURRENCY, CurrencyCode.EUR),
                valueContext = ValueContext.DEFAULT,
                usePrefix = true,
            )
        } ?: AmountFormatter.placeholder()

    val amountToPay = historyAmounts?.toPay?.value
        ?.let {
            amountFormatter.format(
                amount = Amount(it, Units.CURRENCY, CurrencyCode.EUR),
                valueContext = ValueContext.DEFAULT,
                usePrefix = true,
            )
        } ?: AmountFormatter.placeholder()

    // Pending only applies in to-pay mode: forToPay true with toPay null gives isPending true,
    // while forToPay false is never pending.
    val isPending = forToPay && historyAmounts?.toPay?.value == null

    // A null chosen amount counts as not negative, so a pending row is never negative.
    val isNegative = if (forToPay) {
        historyAmounts?.toPay?.value
    } else {
        historyAmounts?.paid?.value
    }.let { it != null && it.isNegative() }

    return CashbackHistoryItemUiModel(
        brandName = brandName,
        usedAt = formatDate,
        imageMain = imageMain,
        amount = offerAmount,
        historyAmountPaid = amountPaid,
        historyAmountToPay = amountToPay,
        isPending = isPending,
        isNegative = isNegative,
    )
}
