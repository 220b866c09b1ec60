/*
 * Wires the core API client from a config, a token manager and an expiry handler: one HTTP object
 * supplies the Retrofit that every API is created from. The returned provider hands out the same
 * repository instances on every call rather than building new ones.
 */
package app.coreapi

import app.mfa.data.AppUpdateRepository
import app.mfa.data.CoreApiClientFactory
import app.mfa.data.MfaRepository
import app.mfa.data.NotificationRegistrationRepository
import app.mfa.data.TokenRepository
import app.remote.api.AppUpdateApi
import app.remote.api.AuthApi
import app.remote.api.MfaApi
import app.remote.api.NotificationApi
import app.remote.api.ProductTypesApi
import app.session.UserProductTypesRepository

/**
 * Builds the core API client: one HTTP stack (the token refresh included) and the services over it.
 */
object CoreApiFactory {
    fun create(ct: CoreApiConfig, tm: TokenManager, teh: TokenExpiredHandler): ServiceProvider {
        // This object is also returned from getHttpServices, so other API clients reuse the same
        // HTTP stack.
        val http = CoreApiClientFactory(tm, teh, ct)
        val retrofit = http.converterFactory
        // Only the token repository also receives the token manager, the config and the HTTP
        // object; the other repositories get just their Retrofit API.
        val authService = TokenRepository(tm, AuthApi.create(retrofit), ct, http)
        val mfaService = MfaRepository(MfaApi.create(retrofit))
        val notificationService = NotificationRegistrationRepository(NotificationApi.create(retrofit))
        val userProductsService = UserProductTypesRepository(ProductTypesApi.create(retrofit))
        val configService = AppUpdateRepository(AppUpdateApi.create(retrofit))
        return object : ServiceProvider {
            override fun getAuthService(): AuthService = authService

            override fun getMfaService(): MfaService = mfaService

            override fun getNotificationService(): NotificationService = notificationService

            override fun getUserProductsService(): UserProductsService = userProductsService

            override fun getConfigService(): AppUpdateService = configService

            override fun getHttpServices(): HttpServices = http
        }
    }
}
