package app.dralavan

/**
 * Supplies the DralaVanService; the provider built by DralaVanModule always returns the same
 * instance.
 */
interface DralaVanServiceProvider {
    val service: DralaVanService
}
