/*
 * Carries the base URL that is passed along when the customer service is created.
 */
package customer

data class CustomerApiConfig(val baseUrl: String)
