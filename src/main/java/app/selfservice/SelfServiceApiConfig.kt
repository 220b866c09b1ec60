/*
 * Holds the base URL passed to ApiServiceProvider when building the service.
 */
package app.selfservice

data class SelfServiceApiConfig(val baseUrl: String)
