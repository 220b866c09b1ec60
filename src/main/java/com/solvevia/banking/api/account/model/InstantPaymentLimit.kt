package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.io.Serializable
import java.math.BigDecimal

/**
 * The limit for instant payments of an account. A limit value of minus one means unlimited.
 */
data class InstantPaymentLimit(
    val limitType: InstantPaymentLimitType,
    val limit: Amount
) : Serializable {

    companion object {
        val UNLIMITED = InstantPaymentLimit(InstantPaymentLimitType.DAILY, Amount(BigDecimal.ONE.negate(), CurrencyCode.EUR))
    }
}
