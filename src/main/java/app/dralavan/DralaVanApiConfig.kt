package app.dralavan

/**
 * Base URL and app version, passed to CashbackRetrofitProvider when the module is created.
 */
internal data class DralaVanApiConfig(
    val baseUrl: String,
    val appVersion: String
)
