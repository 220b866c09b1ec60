/*
 * Adapts a configuration API to ConfigurationService by turning JSON:API envelopes of
 * ConfigurationData into Configuration objects with small RxJava function objects. Saving sends
 * the configuration under type "productDisplaySettings" and keeps the caller's id. Listing splits
 * the returned list into single items, maps each one and keeps those whose portfolio is among the
 * given filters. getConfiguration sends an update holding default ConfigurationData and takes the
 * id from the reply. Deletion is passed straight through.
 */
package app.configuration.network

import app.configuration.ConfigurationApi
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.configuration.internal.model.ConfigurationData
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ConfigurationRequest
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import configurationapi.ConfigurationService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class ConfigurationRepositoryImpl(
    private val configurationApiService: ConfigurationApi
) : ConfigurationService {

    /**
     * The result takes its id from the configuration that was passed in, not from the response,
     * through ToConfigurationWithId.
     */
    override fun saveConfiguration(configuration: Configuration): Single<Configuration> {
        return configurationApiService
            .updateConfigurationById(configuration.configurationId.value, JsonApiRequestModel(
                configuration.configurationId.value,
                "productDisplaySettings",
                configuration.toConfigurationRequest()
            ))
            .map(ToConfigurationWithId(configuration))
    }


    /**
     * toObservable plus flatMapIterable turns the one list into a stream of items so filter can
     * test each; toList gathers the survivors back into one Single, which is an empty list when
     * nothing matches.
     */
    override fun getProductSettings(portfolioFilter: List<PortfolioFilter>): Single<List<Configuration>> {
        return configurationApiService
            .getConfiguration()
            .toObservable()
            .flatMapIterable(FlattenConfigurations)
            .map(ToConfigurationMapper)
            .filter(PortfolioFilterPredicate(portfolioFilter))
            .toList()
    }

    override fun deleteConfiguration(configId: Id): Completable {
        return configurationApiService.deleteConfiguration(configId.value)
    }

    /**
     * The configuration is obtained by sending an update request with default-constructed
     * ConfigurationData and no id argument; the reply's own id is used.
     */
    override fun getConfiguration(): Single<Configuration> {
        return configurationApiService
            .updateConfiguration(
                JsonApiRequestModel(
                    type = "productDisplaySettings",
                    attributes = ConfigurationData()
                )
            )
            .map(ToConfigurationItem)
    }

    /**
     * Builds the Configuration with the id carried in the response envelope.
     */
    private object ToConfigurationItem : Function<JsonApiModel<ConfigurationData>, Configuration> {
        override fun apply(t: JsonApiModel<ConfigurationData>): Configuration {
            return t.attributes.toConfiguration(Id(t.id))
        }
    }

    private class ToConfigurationWithId(private val configuration: Configuration)
        : Function<JsonApiModel<ConfigurationData>, Configuration> {
        override fun apply(t: JsonApiModel<ConfigurationData>): Configuration {
            return t.attributes.toConfiguration(configuration.configurationId)
        }
    }

    /**
     * Keeps a configuration only when its uppercased portfolio value, resolved with valueOf, is in
     * the list; for example "abc" is looked up as "ABC". valueOf throws for a name with no
     * constant, which errors the whole stream.
     */
    private class PortfolioFilterPredicate(private val portfolioFilter: List<PortfolioFilter>)
        : Predicate<Configuration> {
        override fun test(t: Configuration): Boolean {
            return portfolioFilter.contains(PortfolioFilter.valueOf(t.portfolio.value.uppercase()))
        }
    }

    /**
     * Same mapping as ToConfigurationItem: attributes converted with the envelope's id.
     */
    private object ToConfigurationMapper : Function<JsonApiModel<ConfigurationData>, Configuration> {
        override fun apply(t: JsonApiModel<ConfigurationData>): Configuration {
            return t.attributes.toConfiguration(Id(t.id))
        }
    }

    /**
     * Identity function, needed because flatMapIterable takes a function that returns an Iterable.
     */
    private object FlattenConfigurations :
        Function<List<JsonApiModel<ConfigurationData>>, Iterable<JsonApiModel<ConfigurationData>>> {
        override fun apply(t: List<JsonApiModel<ConfigurationData>>): Iterable<JsonApiModel<ConfigurationData>> {
            return t
        }
    }
}
