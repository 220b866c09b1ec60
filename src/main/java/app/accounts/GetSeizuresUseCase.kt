/*
 * Pass-through that returns seizures information from SeizuresInformationFetcher as a Single, with
 * no parameters, mapping or scheduling.
 */
package app.accounts

import app.account.api.SeizuresInformationFetcher
import com.solvevia.banking.api.account.model.SeizuresInformation
import compose.Keep
import io.reactivex.rxjava3.core.Single

@Keep
class GetSeizuresUseCase(
    private val accountSeizureRepository: SeizuresInformationFetcher,
) {
    fun getSeizures(): Single<SeizuresInformation> =
        accountSeizureRepository.getSeizuresInformation()
}
