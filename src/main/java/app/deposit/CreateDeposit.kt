package app.deposit

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id as Id_2
import java.io.Serializable

/**
 * Data class to hold information about a deposit creation.
 */
data class CreateDeposit(
    val depositId: Id_2,
    val mfaId: MfaId,
    val accountId: Id_2,
    val mfaStatus: MfaStatus,
    val amount: Amount
) : Serializable
