package personal.info

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.selfservice.domain.EmailManagementMfaData
import io.reactivex.rxjava3.core.Single

class EmailChangeService(private val selfServiceApi: SelfServiceProvider) {

    /**
     * prevEmailId is passed as a named argument, so its position in the service signature doesn't
     * matter.
     */
    fun requestEmailChange(newEmailAddress: String, prevEmailId: String): Single<EmailManagementMfaData> =
        this.selfServiceApi.service.confirmPasswordChange(newEmailAddress, prevEmailId = prevEmailId)
}
