package app.coreapi

/**
 * The core API's services.
 */
interface ServiceProvider {
    fun getAuthService(): AuthService

    val tokenService: AuthService get() = getAuthService()

    fun getMfaService(): MfaService

    fun getConfigService(): AppUpdateService
}
