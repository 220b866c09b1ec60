/*
 * Turns an order limit's type and side into display text. buildLimitDescription holds the one
 * mapping, and a formatter is optional: with one, LIMIT and STOP texts carry a formatted price,
 * and without one they use plain resources. describeLimitWithAmount and describeLimitWithoutAmount
 * only choose whether to pass that formatter. describeLimit and describeLimitOrMarket reshape the
 * amount-free form, and an UNKNOWN type reaches them as null.
 */
package app.broker.mapping

import app.broker.format.AmountFormatter
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofResource
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import number.format.ValueContext

/**
 * Non-market descriptions are wrapped in the limitWithDescription resource, while a market
 * description is returned bare; the null from an UNKNOWN type goes through orEmpty instead of
 * yielding a nullable result.
 */
internal fun Limit.describeLimit(side: Side): Text {
    return describeLimitWithoutAmount(side)?.let { limitDescription ->
        if (limitType != LimitType.MARKET) {
            Text.Res(ResourceIds.limitWithDescription, limitDescription)
        } else {
            limitDescription
        }
    }.orEmpty()
}

/**
 * Here a market order gets the fixed limitMarketOrder text in place of its side-specific
 * description, and every other type keeps its amount-free description unchanged.
 */
internal fun Limit.describeLimitOrMarket(side: Side): Text {
    return describeLimitWithoutAmount(side)?.let { description ->
        if (limitType == LimitType.MARKET) {
            Text.Res(ResourceIds.limitMarketOrder)
        } else {
            description
        }
    }.orEmpty()
}

internal fun Limit.describeLimitWithAmount(side: Side, amountFormatter: AmountFormatter): Text? {
    return buildLimitDescription(side, amountFormatter)
}

internal fun Limit.describeLimitWithoutAmount(side: Side): Text? {
    return buildLimitDescription(side, null)
}

/**
 * The formatter only matters for LIMIT and STOP, and the other types give the same text either
 * way. A formatter that returns null gives an empty string argument instead of failing.
 */
private fun Limit.buildLimitDescription(side: Side, amountFormatter: AmountFormatter?): Text? {
    return when (limitType) {
        LimitType.MARKET -> when (side) {
            Side.BUY -> ResourceIds.limitDescriptionMarketBuy
            Side.SELL -> ResourceIds.limitDescriptionMarketSell
        }.let { ofResource(it) }

        LimitType.LIMIT -> when (amountFormatter) {
            null -> Text.Res(ResourceIds.limitDescriptionLimit)
            else -> Text.Res(
                ResourceIds.limitDescriptionLimitWithAmount,
                amountFormatter.format(price, ValueContext.ORDER_LIMIT) ?: ""
            )
        }

        LimitType.STOP -> when (amountFormatter) {
            null -> when (side) {
                Side.BUY -> ResourceIds.limitTypeStopBuy
                Side.SELL -> ResourceIds.limitTypeStopSell
            }.let { ofResource(it) }

            else -> when (side) {
                Side.BUY -> ResourceIds.limitDescriptionStopBuyWithAmount
                Side.SELL -> ResourceIds.limitDescriptionStopSellWithAmount
            }.let {
                // STOP formats the stop field while LIMIT formats price, so each type shows the
                // value that triggers it.
                Text.Res(it, amountFormatter.format(stop, ValueContext.ORDER_LIMIT) ?: "")
            }
        }

        LimitType.STOP_LIMIT -> Text.Res(ResourceIds.limitDescriptionStopLimit)
        LimitType.ONE_CANCEL_OTHER -> Text.Res(ResourceIds.limitTypeOneCancelOther)
        LimitType.TRAILING_STOP -> Text.Res(ResourceIds.limitTypeTrailingStop)
        LimitType.UNKNOWN -> null
    }
}
