/*
 * Maps a LimitType to boolean categories and to string resource ids, which are sometimes split by
 * order side. getLimitTypeResId always returns an id, with ONE_CANCEL_OTHER, TRAILING_STOP and
 * UNKNOWN folded into orderTypeOther. getOptionalLimitTypeResId returns null for UNKNOWN, and
 * describeLimitType builds on it.
 */
package app.broker.mapping

import androidx.annotation.StringRes
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side

/**
 * STOP_LIMIT is both price based here and stop based in hasStopPrice, so callers may need to check
 * both.
 */
fun LimitType.isPriceBased(): Boolean {
    return this == LimitType.LIMIT || this == LimitType.STOP_LIMIT
}

/**
 * These are the same three types that getLimitTypeResId groups under orderTypeOther.
 */
fun LimitType.isOtherOrderType(): Boolean {
    return this == LimitType.ONE_CANCEL_OTHER ||
        this == LimitType.TRAILING_STOP ||
        this == LimitType.UNKNOWN
}

fun LimitType.hasStopPrice(): Boolean {
    return this == LimitType.STOP || this == LimitType.STOP_LIMIT
}

/**
 * isLimitOrMarket only changes the MARKET id, and every other type ignores it.
 */
@StringRes
fun LimitType.getLimitTypeResId(side: Side, isLimitOrMarket: Boolean): Int {
    return when (this) {
        LimitType.MARKET -> if (isLimitOrMarket) ResourceIds.orderTypeMarketAlternative else ResourceIds.orderTypeMarket
        LimitType.LIMIT -> when (side) {
            Side.BUY -> ResourceIds.orderTypeLimitBuy
            Side.SELL -> ResourceIds.orderTypeLimitSell
        }

        LimitType.STOP -> when (side) {
            Side.BUY -> ResourceIds.orderTypeStopBuy
            Side.SELL -> ResourceIds.orderTypeStopSell
        }

        LimitType.STOP_LIMIT -> when (side) {
            Side.BUY -> ResourceIds.orderTypeStopLimitBuy
            Side.SELL -> ResourceIds.orderTypeStopLimitSell
        }

        LimitType.ONE_CANCEL_OTHER,
        LimitType.TRAILING_STOP,
        LimitType.UNKNOWN -> ResourceIds.orderTypeOther
    }
}

/**
 * Unlike getLimitTypeResId, MARKET and LIMIT ignore side here, and UNKNOWN gives null instead of a
 * fallback id.
 */
@StringRes
fun LimitType.getOptionalLimitTypeResId(side: Side): Int? {
    return when (this) {
        LimitType.MARKET -> ResourceIds.limitTypeMarket
        LimitType.LIMIT -> ResourceIds.limitTypeLimit
        LimitType.STOP -> when (side) {
            Side.BUY -> ResourceIds.limitTypeStopBuy
            Side.SELL -> ResourceIds.limitTypeStopSell
        }

        LimitType.STOP_LIMIT -> when (side) {
            Side.BUY -> ResourceIds.limitTypeStopLimitBuy
            Side.SELL -> ResourceIds.limitTypeStopLimitSell
        }

        LimitType.ONE_CANCEL_OTHER -> ResourceIds.limitTypeOneCancelOther
        LimitType.TRAILING_STOP -> ResourceIds.limitTypeTrailingStop
        LimitType.UNKNOWN -> null
    }
}

fun LimitType.describeLimitType(side: Side): Text? {
    // The type text is nested as an argument of limitTypeWithDescription, and UNKNOWN skips the
    // wrapper and returns null.
    return getOptionalLimitTypeResId(side)?.let {
        Text.Res(ResourceIds.limitTypeWithDescription, Text.Res(it))
    }
}
