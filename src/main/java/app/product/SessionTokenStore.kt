/*
 * Persists a session id and its expiry string in preference storage. The id is exposed through
 * validSessionId only while that expiry lies in the future.
 */
package app.product

import broker.storage.PreferenceStorage
import app.banking.support.defaultString
import compose.Keep2
import java.time.ZonedDateTime

@Keep2
class SessionTokenStore(private val store: PreferenceStorage) {

    companion object {
        private const val PREF_SESSION_ID = "session_da"
        private const val PREF_SESSION_EXPIRY_DATE = "session_da_expiry_date"
    }

    val sessionId: String?
        get() = store.getStringNow(PREF_SESSION_ID)

    val sessionExpiryDate: String?
        get() = store.getStringNow(PREF_SESSION_EXPIRY_DATE)

    val validSessionId: String?
        get() {
            // A null or blank expiry counts as expired. A non-blank value is parsed by
            // ZonedDateTime.parse, which throws on text it cannot read. An expiry one hour ahead
            // returns the stored id.
            val validDate = sessionExpiryDate.let { dateString ->
                !dateString.isNullOrBlank() && ZonedDateTime.parse(dateString).isAfter(
                    ZonedDateTime.now()
                )
            }

            return sessionId.takeIf { validDate }
        }

    /**
     * Overwrites the stored session and its expiry with the given value, so no valid session is
     * left.
     */
    fun clearSession(value: String) {
        store.putString(PREF_SESSION_ID, value)
        store.putString(PREF_SESSION_EXPIRY_DATE, value)
    }

    fun saveSession(sessionId: String, sessionExpiryDate: String? = null) {
        // Quotes are stripped, so a quoted abc is stored as abc. An empty result or the text null
        // leaves the previous id in place.
        sessionId.replace("\"", "").takeIf {
            it.isNotEmpty() && it != "null"
        }?.let {
            store.putString(PREF_SESSION_ID, it)
        }

        // A missing or empty expiry still overwrites the stored one, with String.defaultString().
        sessionExpiryDate?.takeIf {
            it.isNotEmpty()
        }?.let {
            store.putString(PREF_SESSION_EXPIRY_DATE, it)
        } ?: store.putString(PREF_SESSION_EXPIRY_DATE, String.defaultString())
    }
}
