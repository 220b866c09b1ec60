/*
 * Opens the signed-in home host, finds the profile legal menu's analytics row by its label and
 * clicks it. It then checks the nav controller's destination and the fragment shown. The h2000dp
 * qualifier gives a screen 2000 dp tall.
 */
package consent

import app.resources.ids.StringIds
import com.solvevia.banking.R
import com.solvevia.banking.pridavan.screens.AnalyticsConsentFragment
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.click
import profile.profileTab
import transfers.StandInServerTest

/**
 * The analytics and diagnostics consent screen opens from the profile's legal menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PrivacySettingsScreenTest : StandInServerTest() {

    @Test
    fun theProfileOpensTheAnalyticsConsentScreen() {
        val host = signedInHome()
        val row = host.requireContext().getString(StringIds.legalAppAnalytics)

        host.profileTab(row).requireView().click(row)

        // The destination is asserted right after the click, while the fragment is awaited, as it
        // may become primary only later.
        assertEquals(R.id.app_analytics, host.navController.currentDestination?.id)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is AnalyticsConsentFragment }
    }
}
