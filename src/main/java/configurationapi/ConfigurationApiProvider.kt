/*
 * Exposes the ConfigurationService that createApi assembles.
 */
package configurationapi

interface ConfigurationApiProvider {
    val configurationService: ConfigurationService
}
