/*
 * Defines the fixed set of login tracking keys, each one a string wrapped in a private inline
 * value class. Because the interface is sealed and its only implementation is private, callers can
 * get keys only from the companion's members.
 */
package tracking2

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

sealed interface LoginTrackingKey : KeyHolder {

    companion object {

        val forcedUpdate: LoginTrackingKey = createKey("login_forced_update")

        val openNewAccount: LoginTrackingKey = createKey("login_open_new_account")

        val loginSuccessful: LoginTrackingKey = createKey("login_successful")

        val userBlocked: LoginTrackingKey = createKey("login_user_blocked")

        val forgotPin: LoginTrackingKey = createKey("login_forgot_pin")

        val credentials: LoginTrackingKey = createKey("login_credentials")

        /**
         * Builds a new key on each call. As a value class, it still equals any other key that
         * holds the same string.
         */
        fun resetPinScreen(): LoginTrackingKey = createKey("login_reset_pin")

        val forgotPasswordClicked: LoginTrackingKey = createKey("login_forgot_password_clicked")
        val forgotUsernameClicked: LoginTrackingKey = createKey("forgot_username_clicked")
        val accountBlockedClicked: LoginTrackingKey = createKey("account_blocked_clicked")

        private fun createKey(key: String): LoginTrackingKey {
            return StringTrackingKey(key)
        }
    }

    @JvmInline
    private value class StringTrackingKey(override val key: String) :
        LoginTrackingKey
}
