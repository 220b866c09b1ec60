package app.deposit

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id as Id_2
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * The model representing a deposit.
 *
 * @param depositId The ID of the deposit.
 * @param externalSlipId The external slip ID of the deposit, if any.
 * @param barcode The barcode associated with the deposit, if any.
 * @param status The status of the deposit.
 * @param expiresAt The expiration date and time of the deposit.
 * @param accountId The ID of the account associated with the deposit.
 * @param amount The amount of the deposit.
 * @param feeAmount The fee amount for the deposit.
 */
data class Deposit(
    val depositId: Id_2,
    val externalSlipId: Id_2? = null,
    val barcode: String? = null,
    val status: DepositStatus,
    val expiresAt: ZonedDateTime? = null,
    val accountId: Id_2,
    val amount: Amount,
    val feeAmount: Amount
) : Serializable, PendingDepositResult
