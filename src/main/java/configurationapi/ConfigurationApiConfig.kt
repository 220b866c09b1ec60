/*
 * Settings for the configuration API; RetrofitFactory receives it.
 */
package configurationapi

data class ConfigurationApiConfig(
    val baseUrl: String,
)
