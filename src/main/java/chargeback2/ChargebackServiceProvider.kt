/*
 * Exposes one chargeback service instance to its consumers.
 */
package chargeback2

interface ChargebackServiceProvider {
    val chargebackService: ChargebackService
}
