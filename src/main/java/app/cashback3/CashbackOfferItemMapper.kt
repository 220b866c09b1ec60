/*
 * Maps an API cashback offer into a CashbackOfferItem by building a typed discount amount,
 * formatting it, and replacing absent optional fields with false or empty strings.
 */
package app.cashback3

import app.broker.format.AmountFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.dralavan.model.CashbackOffer
import com.solvevia.banking.api.core.model.common.CurrencyCode
import number.format.ValueContext

fun CashbackOffer.toCashbackOfferItem(
    amountFormatter: AmountFormatter,
): CashbackOfferItem {
    val isNew = isNew ?: false

    // The fixed amount is used ahead of the percent whatever the type says, and no Amount is built
    // if both are null. Only all-lowercase and all-uppercase types match, so "Percent" yields
    // UNKNOWN, and the currency is EUR even for percentages. For example, type "percent" with
    // percent 5 gives Amount(5, PERCENT, EUR).
    val discountAmount = (discount.amount ?: discount.percent)?.let {
        Amount(
            value = it,
            unit = when(discount.type) {
                "amount" -> Units.CURRENCY
                "percent" -> Units.PERCENT
                "PERCENT" -> Units.PERCENT
                "AMOUNT" -> Units.CURRENCY
                else -> Units.UNKNOWN
            },
            currencyCode = CurrencyCode.EUR,
        )
    }
    // A dash is shown when the discount can't be formatted
    val discountValue = amountFormatter.format(discountAmount, ValueContext.DEFAULT) ?: Text.Value("–")

    // showEshopButton is compared with true so that a null flag counts as false.
    return CashbackOfferItem(
        id = id,
        isNew = isNew,
        showEshopButton = showEshopButton == true,
        merchantName = merchantName,
        discountValue = discountValue,
        shortDescription = description?.short ?: "",
        fullDescription = description?.full ?: "",
        rules = description?.rules ?: "",
        detailImageUrl = images?.detail ?: "",
        mainImageUrl = images?.main ?: "",
        brandName = brandName,
        conditions = discount.conditions ?: "",
        specialConditions = specialConditions ?: "",
        dateFrom = dateFrom,
        dateTo = dateTo,
        remainingDays = remainingDays,
        activatedAt = activatedAt,
    )
}
