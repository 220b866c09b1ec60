/*
 * Checks the security checks consent screen end to end under Robolectric: a signed-in home host
 * opens the app settings, a tap on the tracking consent row opens the consent screen, and its view
 * model's state is compared with the granted permission. The test then taps learn-more and reads
 * the arguments of the page it navigated to. Every step waits on the main thread, because clicks,
 * navigation and state updates each land a few looper turns later.
 */
package consent

import android.Manifest
import app.resources.ids.StringIds
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.valrenex.SecurityCheckConsentFragment
import com.solvevia.banking.profile.screens.valrenex.model.SecurityCheckState
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.appSettings
import profile.click
import transfers.StandInServerTest
import valrenex.SecurityCheckMoreFragmentArgs

/**
 * The security checks consent, opened from the app settings: a check whose permission the app
 * holds shows as activated, and a check's learn-more opens that check's page.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityChecksScreenTest : StandInServerTest() {

    @Test
    fun theAppSettingsOpenTheChecksWithTheGrantedOneActivated() {
        // Location must be granted before the screen opens, so that the view model reads it as
        // granted when it first builds its state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = signedInHome()
        val settings = host.appSettings()

        val row = settings.getString(StringIds.settingsSecurityCheckTrackingConsent)
        // Retries the click until the row is laid out, since click throws while the text is not
        // yet on the screen.
        settings.awaitLaidOut { runCatching { settings.requireView().click(row) }.isSuccess }
        // The consent screen counts as open only once it is the host's primary navigation fragment
        // and its view exists.
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? SecurityCheckConsentFragment)?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment as SecurityCheckConsentFragment
        // Only location was granted, so only shareLocation is expected to be true.
        val granted = SecurityCheckState(shareLocation = true, checkActivity = false)
        // A timeout is swallowed here so that the assertEquals below reports the failure with the
        // expected and actual states.
        runCatching { awaitUntil { screen.securityCheckViewModel.state.value == granted } }
        assertEquals(granted, screen.securityCheckViewModel.state.value)

        val learnMore = screen.getString(StringIds.learnMore)
        awaitUntil { runCatching { screen.requireView().click(learnMore) }.isSuccess }
        awaitUntil { host.navController.currentDestination?.id == R.id.profile_valrenex_more }
        // The generated args class reads the destination's bundle, so a missing type argument
        // fails here.
        val args = SecurityCheckMoreFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(SecurityCheckType.SHARE_LOCATION, args.type)
    }
}
