package login

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di7.ViewIds
import com.solvevia.banking.R
import com.solvevia.banking.login.screens.forceupdate.ForceUpdateFragment
import com.solvevia.banking.login.screens.login.LoginScreenDirections
import com.solvevia.banking.login.screens.logout.LogoutFragment
import com.solvevia.banking.screens.BankingAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The logged-out host's login screens, opened the way the app routes to them. */
@RunWith(RobolectricTestRunner::class)
class LoggedOutScreensTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(link: String? = null): BankingAppActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BankingAppActivity::class.java)
        link?.let { intent.data = Uri.parse(it) }
        return Robolectric.buildActivity(BankingAppActivity::class.java, intent).setup().get()
    }

    private val BankingAppActivity.host: NavHostFragment
        get() = supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment

    private val BankingAppActivity.navController: NavController get() = host.navController

    private val BankingAppActivity.shown: Fragment?
        get() {
            ShadowLooper.idleMainLooper()
            return host.childFragmentManager.primaryNavigationFragment
        }

    @Test
    fun logoutLinkShowsTheLogoutScreenForItsType() {
        val activity = open("banking://logout?type=MANUAL_LOGOUT")
        val screen = activity.shown as LogoutFragment
        assertEquals(R.string.logout_manual_title, screen.viewModel.state.titleRes)
        assertEquals(R.string.logout_manual_message, screen.viewModel.state.messageRes)
    }

    @Test
    fun requiredUpdateOpensTheForceUpdateScreen() {
        val activity = open()
        activity.navController.navigate(LoginScreenDirections.toDefaultLogin())
        assertTrue(activity.shown is ForceUpdateFragment)
    }
}
