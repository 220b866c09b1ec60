package app.deposit

import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id as Id_2
import java.io.Serializable
import java.math.BigDecimal

/**
 * The deposit limit model.
 * @param userId The user ID associated with the deposit limit.
 * @param minimumLimit The minimum limit for deposit.
 * @param maximumLimit The maximum limit for deposit.
 * @param remainingLimit The remaining deposit limit.
 * @param currencyCode The currency code for the deposit amount.
 */
data class DepositLimit(
    val userId: Id_2,
    val minimumLimit: BigDecimal,
    val maximumLimit: BigDecimal,
    val remainingLimit: BigDecimal,
    val currencyCode: CurrencyCode
) : Serializable
