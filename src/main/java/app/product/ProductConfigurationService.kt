/*
 * Reads, observes and saves the app's Configuration through a repository, and rewrites the
 * settings of one product. updateProductSettings takes a single snapshot of the observed
 * configuration and keeps the product's current excluded-from-total-balance flag. It lets
 * ProductGroupSettings build the new settings and saves a copy of the configuration that holds
 * them. Nothing is written until the returned Completable is subscribed, and it fails if the
 * stream completes without emitting.
 */
package app.product

import app.banking.cache.ConfigurationRepository
import app.banking.support.productConfigs
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductSetting
import com.solvevia.banking.api.core.model.common.Id as Id_2
import com.solvevia.banking.base.model.ProductCardType
import productgroup.ProductGroupSettings

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
class ProductConfigurationService(
    private val configurationRepository: ConfigurationRepository,
    private val dataManager: ProductGroupSettings,
) {

    /**
     * Read synchronously from the repository on every access, so it can be null where the observed
     * stream always yields a value.
     */
    val currentConfiguration: Configuration?
        get() = configurationRepository.getConfiguration()

    fun observeConfiguration(): z_2<Configuration> = configurationRepository.observeConfiguration()

    fun saveConfiguration(configuration: Configuration): b_2 = configurationRepository.updateConfiguration(configuration)

    fun updateProductSettings(
        productId: Id_2,
        productCardType: ProductCardType?,
        name: String?,
        cardType: CardType? = null,
    ): b_2 = configurationRepository.observeConfiguration()
        .firstOrError()
        .flatMapCompletable { config ->
            val productSettings = config.productSettings ?: ProductSetting()
            // The flag is looked up by the product's id value, and a missing entry or null flag
            // counts as false, so the current value is carried over into the new settings.
            val excluded = config.productConfigs()[productId.value]
                ?.excludedFromTotalBalance ?: false

            val updatedSettings = dataManager.updateProductSetting(
                productSetting = productSettings,
                productId = productId.value,
                productCardType = productCardType,
                cardType = cardType,
                name = name,
                excludedFromTotalBalance = excluded,
            )

            // Only productSettings changes in the saved copy, and the Completable completes or
            // fails with the save.
            saveConfiguration(config.copy(productSettings = updatedSettings))
        }
}
