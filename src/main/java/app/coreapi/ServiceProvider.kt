package app.coreapi

/**
 * The core API's services.
 */
interface ServiceProvider {
    fun getAuthService(): AuthService

    fun getMfaService(): MfaService

    fun getConfigService(): AppUpdateService
}
