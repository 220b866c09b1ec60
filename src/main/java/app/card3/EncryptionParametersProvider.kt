package app.card3

import bo.I_2
import cardconfig.EncryptionParametersRepository
import com.solvevia.banking.api.selfservice.domain.EncryptionParameters
import H0.z_2

@z_2
class EncryptionParametersProvider(
    private val encryptionParametersRepository: EncryptionParametersRepository,
) {
    /**
     * Delegates straight to the repository; this class neither caches nor alters the parameters.
     */
    fun getEncryptionParameters(): I_2<EncryptionParameters> {
        return encryptionParametersRepository.getEncryptionParameters()
    }
}
