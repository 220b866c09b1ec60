/*
 * Supplies encryption parameters by passing the request straight to the self-service API as a
 * Single.
 */
package app.card

import app.selfservice.SelfServiceProvider
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.selfservice.domain.EncryptionParameters
import compose.Keep

@Keep
class EncryptionParametersProvider(private val selfServiceApi: SelfServiceProvider) {
    fun getEncryptionParameters(): Single<EncryptionParameters> = selfServiceApi.service.getEncryptionParameters()
}
