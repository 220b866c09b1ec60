/*
 * Exposes a single AccountService, which AccountApi.create returns through a private holder.
 */
package app.account

interface AccountServiceProvider {
    val accountService: AccountService
}
