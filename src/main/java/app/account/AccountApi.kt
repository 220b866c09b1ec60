/*
 * Builds an AccountServiceProvider from a base-URL config and shared HTTP services.
 * AccountApiClient supplies a Retrofit instance, the Retrofit service interface is created from
 * it, AccountApiImpl wraps that service, and the result is returned inside a private holder.
 */
package app.account

import account.api.AccountApi as AccountApiRetrofit
import account.service.AccountApiClient
import account.service.AccountApiImpl
import app.coreapi.HttpServices

class AccountApi {

    /**
     * Private, so callers reach the service only through the AccountServiceProvider interface.
     */
    private class AccountServiceHolder(
        override val accountService: AccountService
    ) : AccountServiceProvider

    companion object AccountApiFactory {

        fun create(
            accountApiConfig: AccountApiConfig,
            httpServices: HttpServices
        ): AccountServiceProvider {
            val client = AccountApiClient(httpServices, accountApiConfig)
            val accountApiRetrofit: AccountApiRetrofit = AccountApiRetrofit.createService(client.getRetrofit())
            val accountApi: AccountService = AccountApiImpl(accountApiRetrofit)

            return AccountServiceHolder(accountApi)
        }
    }
}
