package app.banking.cache

import app.cache.ConfigurationCache
import app.scheduling.SchedulerProvider
import configurationapi.ConfigurationApiProvider
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Holds one configuration in the cache under a single fixed key. Every read and write in this
 * class goes through that key.
 */
class ConfigurationRepository(
    private val configurationApi: ConfigurationApiProvider,
    private val schedulerProvider: SchedulerProvider,
    private val dataSource: ConfigurationCache
) {

    /**
     * Put configuration to cache
     */
    private fun putConfiguration(configuration: Configuration) {
        dataSource.put(key = DEFAULT_CONFIGURATION, value = configuration)
    }

    /**
     * Clears cache
     */
    private fun clearConfigurationLater(): Completable {
        // The cache is emptied only when this is subscribed. In switchConfiguration that happens
        // after the delete succeeds, not when the chain is built.
        return Completable.fromCallable {
            dataSource.replaceAll(emptyMap())
        }
    }

    /**
     * Requests and replaces current configuration if a default one doesn't exist
     * @return Completable that is completed when the configuration has been received and
     *         errors when the request fails
     */
    private fun loadConfigurationIfMissing(): Completable =
        if (getConfiguration() != null) {
            Completable.complete()
        } else {
            // When any product settings exist, the first one is cached. Only an empty list falls
            // back to fetching the configuration itself.
            configurationApi.configurationService.getProductSettings()
                .flatMap {
                    if (it.isEmpty()) {
                        configurationApi.configurationService.getConfiguration()
                    } else {
                        Single.just(it.first())
                    }
                }
                .doOnSuccess {
                    putConfiguration(it)
                }
                .ignoreElement()
        }

    /**
     * Throws synchronously when nothing is cached. The update methods call it while building their
     * chain, so the caller gets the exception directly, not through the Completable.
     */
    private fun requireConfigurationId(): Identifier {
        return getConfiguration()?.configurationId
            ?: throw IllegalStateException("Configuration isn't initialized")
    }

    /**
     * Deletes configuration of given configuration id and triggers loading of a new configuration
     */
    fun switchConfiguration(configId: Identifier): Completable =
        configurationApi.configurationService
            .deleteConfiguration(configId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .andThen(clearConfigurationLater())
            .andThen(Completable.defer { loadConfigurationIfMissing() })

    /**
     * Gets the configuration when it is already loaded, otherwise returns null
     */
    fun getConfiguration(): Configuration? {
        return dataSource[DEFAULT_CONFIGURATION]
    }

    /**
     * Ensures that there is a valid default configuration and observes on changes to this config
     */
    fun observeConfiguration(): Observable<Configuration> {
        // The stream only starts observing once a configuration is cached. A failed request errors
        // the stream instead of watching an empty key.
        return loadConfigurationIfMissing().andThen(
            dataSource.observe(key = DEFAULT_CONFIGURATION)
        )
    }

    /**
     * Updates the default configuration
     *
     * Use this function when all configuration aspects should be updated
     */
    fun updateConfiguration(configuration: Configuration): Completable {
        // The caller's configurationId is replaced with the cached one. The server's reply, not
        // the argument, is what gets cached.
        return configurationApi.configurationService
            .saveConfiguration(configuration.copy(configurationId = requireConfigurationId()))
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSuccess { putConfiguration(it) }
            .ignoreElement()
    }

    /**
     * Update only the default configuration product groups
     */
    fun updateProductGroups(productGroups: List<ProductGroup>): Completable {
        // Sends only the cached id and the given product groups. The saved configuration returned
        // by the service replaces the cached one.
        return configurationApi.configurationService
            .saveConfiguration(
                Configuration(
                    configurationId = requireConfigurationId(),
                    productGroups = productGroups
                )
            )
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSuccess { putConfiguration(it) }
            .ignoreElement()
    }

    companion object {
        private const val DEFAULT_CONFIGURATION = "default_configuration"
    }
}
