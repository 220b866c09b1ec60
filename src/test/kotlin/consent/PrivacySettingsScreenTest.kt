package consent

import android.os.Looper
import app.resources.ids.StringIds
import com.solvevia.banking.R
import com.solvevia.banking.pridavan.screens.PridaVanFragment
import login.resetComposeMainDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @Test
    fun theProfileOpensTheAnalyticsConsentScreen() {
        signedInSession()
        val host = homeGraphHost()
        val row = host.requireContext().getString(StringIds.legalAppAnalytics)

        host.profileTab(row).requireView().click(row)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.app_analytics, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PridaVanFragment)
    }
}
