/*
 * Exposes a CardBenefitService through a single read-only property.
 */
package app.dralavan

interface CardBenefitServiceProvider {
    val service: CardBenefitService
}
