/*
 * View model for the analytics and diagnostics consent screen. It seeds a StateFlow from the two
 * tracking providers' stored consent, and each toggle writes the provider first and then updates
 * the state so observers see the change. Custom tab launching is passed straight to the launcher.
 */
package app.consent3

import app.analytics.consent.AnalyticsConsentState
import app.base.DisposableViewModel
import app.customtabs.CustomTabsLauncher
import android.content.Context
import android.net.Uri
import compose.Keep2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import tracking.AnalyticsTracking
import tracking.DiagnosticsTracking

@Keep2
internal class ConsentManager(
    private val diagnosticsConsentProvider: DiagnosticsTracking,
    private val analyticsConsentProvider: AnalyticsTracking,
    private val customTabsProvider: CustomTabsLauncher
) : DisposableViewModel() {

    /**
     * A consent that is null or false both count as disabled, since only an explicit true passes
     * the comparison.
     */
    private val mutableState = MutableStateFlow(
        AnalyticsConsentState.create(
            diagnostics = diagnosticsConsentProvider.consent == true,
            analytics = analyticsConsentProvider.consent == true
        )
    )
    val stateFlow: StateFlow<AnalyticsConsentState> = mutableState.asStateFlow()

    fun setAnalyticsEnabled(isEnabled: Boolean) {
        analyticsConsentProvider.setConsent(isEnabled)
        // settingsChanged is set on any toggle, even one that restores the original value; update
        // applies the copy atomically against the current state.
        mutableState.update { it.copy(analytics = isEnabled, settingsChanged = true) }
    }

    fun setDiagnosticsEnabled(isEnabled: Boolean) {
        diagnosticsConsentProvider.setConsent(isEnabled)
        mutableState.update { it.copy(diagnostics = isEnabled, settingsChanged = true) }
    }

    fun openCustomTab(context: Context, uri: Uri) {
        customTabsProvider.launchUrl(context, uri)
    }
}
