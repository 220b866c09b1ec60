/*
 * Defines the fixed set of tracking event keys as companion constants. Each one is built by
 * create, which wraps the raw string in the private inline Key class. Callers therefore get
 * TrackingKey instances only through these constants and cannot make new ones outside the
 * interface.
 */
package app.tracking2

interface TrackingKey : KeyHolder {
    companion object {
        /**
         * The only factory, so every key is a Key wrapper around its string.
         */
        private fun create(key: String): TrackingKey = Key(key)

        val accountNameChangeSuccessful: TrackingKey = create("account_name_change_successful")


        val accountNameChangeFailed: TrackingKey = create("account_name_change_failed")

        private val loginForcedUpdate = create("login_forced_update")
        val mfaBlockedScreen = create("mfa_blocked_screen")


        private val tokenReceived = create("token_successfully_received")
        val tokenNotReceived = create("token_is_not_successfully_received")
        val creditCardNameChanged: TrackingKey = create("credit_card_name_changed")
        val debitCardNameChanged: TrackingKey = create("debit_card_name_changed")
        val ssoError: TrackingKey = create("sso_error")
    }

    /**
     * As a value class, two keys compare equal whenever their strings match.
     */
    @JvmInline
    private value class Key(override val key: String) : TrackingKey
}
