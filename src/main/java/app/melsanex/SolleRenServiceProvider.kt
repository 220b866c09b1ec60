package app.melsanex

/**
 * Exposes one SolleRenService; the factory-built provider always returns the same instance.
 */
interface SolleRenServiceProvider {

    fun getService(): SolleRenService
}
