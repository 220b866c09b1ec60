package mfa.owners

import app.banking.cache.ConfigurationRepository
import io.reactivex.rxjava3.core.Completable as b_2
class ConfigurationProvider(private val configurationRepository: ConfigurationRepository) {

    /**
     * A missing configuration, or a null switch result, falls back to b_2.complete().
     */
    fun getConfiguration(): b_2 =
        configurationRepository
            .getConfiguration()
            ?.let { configurationRepository.switchConfiguration(it.configurationId) }
            ?: b_2.complete()
}
