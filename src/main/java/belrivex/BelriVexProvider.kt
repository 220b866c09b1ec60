package belrivex

/**
 * Gives access to the consent service; BelriVexApi.create returns the implementation shown
 * here.
 */
interface BelriVexProvider {
    fun getService(): BelriVexService
}
