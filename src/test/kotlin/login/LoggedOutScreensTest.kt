package login

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import app.di7.ViewIds
import app.scheduling.SchedulerProvider
import com.solvevia.banking.R
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.login.screens.forceupdate.ForceUpdateFragment
import com.solvevia.banking.login.screens.forgotpin.ForgotPinFragment
import com.solvevia.banking.login.screens.login.LoginFragment
import com.solvevia.banking.login.screens.login.LoginScreenDirections
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginViewModel
import com.solvevia.banking.login.screens.logout.LogoutFragment
import com.solvevia.banking.login.screens.offline.OfflineFragment
import com.solvevia.banking.login.screens.offline.model.OfflineType
import com.solvevia.banking.login.screens.resetpin.ResetPinFragment
import com.solvevia.banking.login.screens.resetpin.ResetPinViewModel
import com.solvevia.banking.screens.BankingAppActivity
import app.network3.NetworkViewState
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import orders.awaitUntil
import java.util.concurrent.TimeUnit
import transfers.StandInServerTest

/** The logged-out host's login screens, opened the way the app routes to them. */
@RunWith(RobolectricTestRunner::class)
class LoggedOutScreensTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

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
    fun blockedPinOpensForgotPinUntilTheBlockEndsThenLogin() {
        val activity = open()
        activity.navController.navigate(LoginScreenDirections.toForgotPin(System.currentTimeMillis() + 1_000))
        assertTrue(activity.shown is ForgotPinFragment)

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aSignInFromAnAppVersionTheBankNoLongerServesOpensTheForceUpdateScreen() {
        loadKoinModules(module { single<SchedulerProvider> { ioSchedulers } })
        // The bank's upgrade check now asks for a newer app than this one.
        server.store.getAsJsonObject("appVersions").addProperty("android", "99.0.0")
        val activity = open()
        val form = ViewModelProvider(activity.shown as LoginFragment)[CredentialsLoginViewModel::class.java]

        form.updateUsername("anna.berger")
        form.updatePassword("Secret123")
        form.login(null)
        awaitUntil { activity.navController.currentDestination?.id == R.id.logged_out_force_update }
        assertTrue(activity.shown is ForceUpdateFragment)
    }

    @Test
    fun theOfflineScreenReturnsToTheLoginOnceTheDeviceReachesTheBankAgain() {
        // Frames come as the test lets time pass: the screen's loading indicator runs without end.
        ShadowChoreographer.setPaused(true)
        val activity = open()
        activity.navController.navigate(LoginScreenDirections.toOffline(OfflineType.NetworkTurnedOff))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val offline = activity.shown as OfflineFragment
        assertTrue(offline.viewModel.state.value is NetworkViewState.NetworkTurnedOffViewState)

        // The device reports a validated internet connection; the screen checks that the bank answers.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }

        awaitUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun theHomeHostsBlockedAppPinOpensTheResetPinScreen() {
        GlobalContext.get().get<DeepLinkRouter>().redirectToLogin(target = DeepLinkTarget.FORGOT_PIN)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(BankingAppActivity::class.java, intent).setup().get()
        assertTrue(activity.shown is ResetPinFragment)
    }

    @Test
    fun aPinResetRequestOpensTheResetPinScreenWhereSigningInAgainLeadsBackToTheLogin() {
        loadKoinModules(module { single<SchedulerProvider> { ioSchedulers } })
        val activity = open()
        activity.navController.navigate(LoginScreenDirections.toLoginRetry())
        val reset = ViewModelProvider(activity.shown as ResetPinFragment)[ResetPinViewModel::class.java]

        reset.onUsernameTyped("anna.berger")
        reset.onPasswordTyped("Secret123")
        reset.submitCaptcha(null)
        // No one had signed in on this device before, so the new user starts at the login.
        assertEquals(listOf(BankingAppActivity::class.java.name), startedActivities())
    }

    /** The activities started while the screens run on, their frames and the io work included. */
    private fun startedActivities(): List<String?> {
        repeat(30) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        val application = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { application.nextStartedActivity }.map { it.component?.className }.toList()
    }
}
