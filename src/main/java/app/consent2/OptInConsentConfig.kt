/*
 * Holds three fixed string lists for consent handling in a singleton object: opt-in notification
 * types, mandatory types and brands.
 */
package app.consent2

import compose.Keep2

@Keep2
object OptInConsentConfig {
    /**
     * Nineteen kebab-case type keys, each distinct.
     */
    val optInTypes: List<String> = listOf(
        "deposit",
        "atm-fee",
        "atm-withdraw",
        "auto-pay",
        "contactless",
        "credit-card-balance-transfer-rejected",
        "credit-card-deposit-balance-transfer-failed",
        "credit-card-limit-change-rejected",
        "cross-border",
        "direct-debit",
        "e-commerce",
        "foreign-trx-fee",
        "interest",
        "order-pin-letter",
        "payment-fee",
        "product-fee",
        "product-first-fee",
        "retail-store",
        "transfer"
    )

    /**
     * No entry here also appears in optInTypes.
     */
    val mandatoryTypes: List<String> = listOf(
        "transaction",
        "dunning-process-personal"
    )

    val brands = listOf(
        "dkb"
    )
}
