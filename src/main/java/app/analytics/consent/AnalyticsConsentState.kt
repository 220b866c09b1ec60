/*
 * Holds the diagnostics and analytics consent flags and whether settings changed. create always
 * starts with settingsChanged false.
 */
package app.analytics.consent

data class AnalyticsConsentState(
    val diagnostics: Boolean,
    val analytics: Boolean,
    val settingsChanged: Boolean
) {

    companion object {

        fun create(diagnostics: Boolean, analytics: Boolean) =
            AnalyticsConsentState(diagnostics, analytics, false)
    }
}
