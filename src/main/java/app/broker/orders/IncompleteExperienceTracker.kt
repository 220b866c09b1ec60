/*
 * Stores the time of the last markShown call in preference storage, and wasShownRecently reports
 * whether that was under 15 minutes ago.
 */
package app.broker.orders

import broker.storage.PreferenceStorage

class IncompleteExperienceTracker(
    private val store: PreferenceStorage
) {
    fun markShown() {
        store.putValue(EXPERIENCE_INCOMPLETE_LAST_SHOWN, System.currentTimeMillis())
    }

    fun wasShownRecently(): Boolean {
        // With no stored value, lastShown is 0, so the elapsed time is large and the result is
        // false.
        val lastShown = store.getTypedNow(EXPERIENCE_INCOMPLETE_LAST_SHOWN, Long::class.java) ?: 0L
        return System.currentTimeMillis() - lastShown < SHOWN_RECENTLY_WINDOW_MS
    }

    companion object {
        private const val EXPERIENCE_INCOMPLETE_LAST_SHOWN = "experience_incomplete_last_shown"

        // 15 minutes
        private const val SHOWN_RECENTLY_WINDOW_MS = 900000L
    }
}
