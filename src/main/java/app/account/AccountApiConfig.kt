/*
 * Holds the base URL that AccountApi.create hands to AccountApiClient.
 */
package app.account

data class AccountApiConfig(val baseUrl: String)
