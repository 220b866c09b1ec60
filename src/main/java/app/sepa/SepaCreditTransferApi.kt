/*
 * Exposes a SepaCreditTransferService through a single read-only property.
 */
package app.sepa

interface SepaCreditTransferApi {
    val service: SepaCreditTransferService
}
