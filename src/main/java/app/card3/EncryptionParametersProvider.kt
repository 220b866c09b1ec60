/*
 * Supplies encryption parameters by forwarding to the app.card class of the same simple name,
 * which is imported under an alias so that it does not clash with this class.
 */
package app.card3

import io.reactivex.rxjava3.core.Single as I_2
import app.card.EncryptionParametersProvider as EncryptionParametersRepository
import com.solvevia.banking.api.selfservice.domain.EncryptionParameters
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
class EncryptionParametersProvider(
    private val encryptionParametersRepository: EncryptionParametersRepository,
) {
    fun getEncryptionParameters(): I_2<EncryptionParameters> {
        return encryptionParametersRepository.getEncryptionParameters()
    }
}
