/*
 * Exposes a single PaymentService, which PaymentApi.create returns through a private holder.
 */
package app.payment2

interface PaymentServiceProvider {
    val paymentService: PaymentService
}
