/*
 * Immutable value bundle for one account's details; every field defaults to null or an empty name,
 * so the no-argument constructor yields a valid blank model.
 */
package account.details

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Amount

/**
 * Compose stability metadata; zero means no type parameters affect the class's stability.
 */
@z_2(parameters = 0)
data class AccountDetailsModel(
    val account: Account? = null,
    val customName: String = "",
    val transferLimit: Amount? = null,
    val referenceAccountName: Text? = null,
    val seizureProtectionAccount: SeizureProtectionAccount? = null
)
