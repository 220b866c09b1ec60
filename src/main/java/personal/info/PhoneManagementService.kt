/*
 * Wraps the self-service API for phone number changes. requestPhoneChange starts a change and
 * returns its MFA data, and getPhoneProcess looks up a process's metadata by its id.
 */
package personal.info

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ConfigPhoneNumber
import com.solvevia.banking.api.selfservice.domain.PhoneManagementMfaData
import com.solvevia.banking.api.selfservice.domain.PhoneProcessMetaData
import io.reactivex.rxjava3.core.Single

class PhoneManagementService(private val selfServiceApi: SelfServiceProvider) {

    fun requestPhoneChange(configPhoneNumber: ConfigPhoneNumber): Single<PhoneManagementMfaData> {
        return this.selfServiceApi.service.requestPhoneManagementMfa(configPhoneNumber)
    }

    /**
     * Calls go straight to the service with no caching or retry, so any error reaches the
     * subscriber of the returned Single.
     */
    fun getPhoneProcess(processId: Id): Single<PhoneProcessMetaData> {
        return this.selfServiceApi.service.getPhoneProcessMetaData(processId)
    }
}
