package login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.TokenManager
import app.di7.ViewIds
import com.solvevia.banking.R
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.login.screens.forgotpin.ForgotPinFragment
import com.solvevia.banking.login.screens.logout.LogoutFragment
import com.solvevia.banking.onboarding.screens.lorlalix.MfaVerificationFragment
import com.solvevia.banking.profile.screens.profile.ProfileFragment
import com.solvevia.banking.screens.BankingAppActivity
import com.solvevia.banking.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.threeten.bp.ZonedDateTime
import orders.awaitUntil
import profile.click
import onboarding.submitResetPinForm
import resources.ForgotPinStrings
import transfers.lockAppPin
import transfers.StandInServerTest
import java.time.Duration

/**
 * The session of the signed-in host: renewed before its token expires, ended when the app returns
 * with an expired one, and by the profile's logout, after which a blocked app PIN's reset leads to the login and the enrolment.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest : StandInServerTest() {

    /** Frames come as the test lets time pass (see EnrolledDeviceLoginTest). */
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    private val tokens get() = GlobalContext.get().get<TokenManager>()

    @Test
    fun theTokenIsRenewedAtTheBankBeforeItExpires() {
        signedInSession()
        val before = tokens.getToken()!!
        Robolectric.buildActivity(HomeActivity::class.java).setup()

        // The stand-in's tokens last five minutes; the session timer runs out 30 seconds earlier.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(271))
        ShadowLooper.idleMainLooper()

        val after = tokens.getToken()!!
        assertNotEquals(before.accessToken, after.accessToken)
        val session = server.store.getAsJsonObject("loginSessions").getAsJsonObject(before.refreshToken)
        assertEquals(after.accessToken, session.get("accessToken").asString)
    }

    @Test
    fun returningWithAnExpiredTokenEndsTheSessionOnTheLogoutScreen() {
        signedInSession()
        tokens.saveToken(tokens.getToken()!!.copy(expires = ZonedDateTime.now().minusMinutes(1)))

        Robolectric.buildActivity(HomeActivity::class.java).setup()

        assertEquals("", tokens.getToken()!!.accessToken)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val logout = generateSequence { application.nextStartedActivity }
            .first { it.component?.className == BankingAppActivity::class.java.name }
        assertEquals("banking://logout?type=DEFAULT", logout.data.toString())
        val host = Robolectric.buildActivity(BankingAppActivity::class.java, logout).setup().get()
        val navHost = host.supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
        ShadowLooper.idleMainLooper()
        val screen = navHost.childFragmentManager.primaryNavigationFragment as LogoutFragment
        assertEquals(R.string.logout_default_title, screen.viewModel.state.titleRes)
    }

    /** The profile's menu is a lazy list: the screen is tall enough that its last row, the logout, is composed. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun theProfilesLogoutEndsTheSessionOnTheLogoutScreenWhoseLoginLeadsThroughABlockedPinsResetToTheEnrolment() {
        signedInSession()
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("banking://profile"), RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java, link).create().get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get() as AppCompatActivity
        val homeHost = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        awaitUntil { homeHost.childFragmentManager.primaryNavigationFragment is ProfileFragment }
        val profile = homeHost.childFragmentManager.primaryNavigationFragment!!
        awaitUntil { runCatching { profile.requireView().click(profile.getString(R.string.profile_menu_logout)) }.isSuccess }

        assertEquals("", tokens.getToken()!!.accessToken)
        val logout = generateSequence { application.nextStartedActivity }
            .first { it.component?.className == BankingAppActivity::class.java.name }
        assertEquals("banking://logout?type=MANUAL_LOGOUT", logout.data.toString())
        val host = Robolectric.buildActivity(BankingAppActivity::class.java, logout).setup().get()
        val navHost = host.supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
        awaitUntil { navHost.childFragmentManager.primaryNavigationFragment is LogoutFragment }
        val screen = navHost.childFragmentManager.primaryNavigationFragment as LogoutFragment
        assertEquals(R.string.logout_manual_title, screen.viewModel.state.titleRes)
        awaitUntil { runCatching { screen.requireView().click(screen.getString(R.string.logout_login_button)) }.isSuccess }
        awaitUntil { navHost.navController.currentDestination?.id == R.id.loginFragment }

        // The bank has blocked the device's app PIN: the login sends the user to the forgot PIN screen, whose
        // reset signs in as the user that the logout forgot, a user switch that goes back to the login.
        lockAppPin(server, 30)
        navHost.signInOnLogin()
        navHost.resetTheBlockedPin()
        lateinit var login: Intent
        awaitUntil { generateSequence { application.nextStartedActivity }.firstOrNull { it.component?.className == BankingAppActivity::class.java.name }?.also { login = it } != null }
        val loginHost = Robolectric.buildActivity(BankingAppActivity::class.java, login).setup().get()
            .supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
        awaitUntil { loginHost.navController.currentDestination?.id == R.id.loginFragment }
        // Signed in there, still blocked, the user that the device now knows resets the PIN and is enrolled again by SMS.
        loginHost.signInOnLogin()
        loginHost.resetTheBlockedPin()
        awaitUntil { loginHost.childFragmentManager.primaryNavigationFragment is MfaVerificationFragment }
    }

    /** Taps the forgot PIN screen's reset and signs in on the reset screen with the right password. */
    private fun NavHostFragment.resetTheBlockedPin() {
        awaitUntil { childFragmentManager.primaryNavigationFragment is ForgotPinFragment }
        val forgot = childFragmentManager.primaryNavigationFragment!!
        awaitUntil { runCatching { forgot.requireView().click(forgot.getString(ForgotPinStrings.resetPinButton)) }.isSuccess }
        submitResetPinForm()
    }
}
