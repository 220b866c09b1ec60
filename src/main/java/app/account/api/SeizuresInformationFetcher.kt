package app.account.api

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.SeizuresInformation

/**
 * A service to fetch the seizure information of an account.
 * @param accountApi Provides reference to the account API.
 */
@z_2(parameters = 0)
class SeizuresInformationFetcher(private val accountApi: AccountServiceProvider) {

    /**
    * Fetches the seizure information.
    *
    * @return A source that either resolves to [SeizuresInformation] or an error.
    */
    fun getSeizuresInformation() = accountApi.accountService.getSeizuresInformation()
}
