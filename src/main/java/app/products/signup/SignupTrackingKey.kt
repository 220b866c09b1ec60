/*
 * Declares each signup tracking event as a companion constant that wraps its event name in a
 * private inline value class, so the keys travel as typed SignupTrackingKey values rather than raw
 * strings.
 */
package app.products.signup

import app.tracking2.KeyHolder

interface SignupTrackingKey : KeyHolder {

    companion object {
        val creditCardKey: SignupTrackingKey = createKey("products_signup_credit_card_clicked")

        val brokerKey: SignupTrackingKey = createKey("products_signup_broker_clicked")

        val fixedInterestKey: SignupTrackingKey = createKey("products_signup_fixed_interest_clicked")

        val girocardKey: SignupTrackingKey = createKey("products_signup_girocard_clicked")

        val moreSsoKey: SignupTrackingKey = createKey("products_more_sso_clicked")

        val privateLoanKey: SignupTrackingKey = createKey("products_signup_private_loan_clicked")

        val callMoneyKey: SignupTrackingKey = createKey("products_signup_call_money_clicked")

        val savingsPlanKey: SignupTrackingKey = createKey("products_signup_savings_plan_clicked")

        private fun createKey(key: String): SignupTrackingKey = Key(key)
    }

    /**
     * Inline wrapper around the name string; being private, code outside this interface reaches
     * keys through the companion constants.
     */
    @JvmInline
    private value class Key(override val key: String) : SignupTrackingKey

}
