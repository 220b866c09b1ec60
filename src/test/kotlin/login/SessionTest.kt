package login

import androidx.navigation.fragment.NavHostFragment
import app.coreapi.TokenManager
import app.di7.ViewIds
import com.solvevia.banking.R
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.login.screens.logout.LogoutFragment
import com.solvevia.banking.screens.BankingAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.threeten.bp.ZonedDateTime
import transfers.StandInServerTest
import java.time.Duration

/** The session of the signed-in host: renewed before its token expires, ended when the app returns with an expired one. */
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
}
