/*
 * Forwards an email change, made of the new address and the id of the previous one, to the
 * self-service API and returns the MFA data it answers with.
 */
package personal.info

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.selfservice.domain.EmailManagementMfaData
import io.reactivex.rxjava3.core.Single

class EmailChangeService(private val selfServiceApi: SelfServiceProvider) {

    fun requestEmailChange(newEmailAddress: String, prevEmailId: String): Single<EmailManagementMfaData> =
        this.selfServiceApi.service.emailManagement(newEmailAddress, prevEmailId = prevEmailId)
}
