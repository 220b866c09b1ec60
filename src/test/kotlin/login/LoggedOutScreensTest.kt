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
import cards.clickTag
import com.solvevia.banking.R
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.login.screens.forceupdate.ForceUpdateFragment
import com.solvevia.banking.login.screens.forgotpin.ForgotPinFragment
import com.solvevia.banking.login.screens.login.LoginFragment
import com.solvevia.banking.login.screens.logout.LogoutFragment
import com.solvevia.banking.login.screens.offline.OfflineFragment
import com.solvevia.banking.login.screens.resetpin.ResetPinFragment
import com.solvevia.banking.login.screens.resetpin.ResetPinViewModel
import com.solvevia.banking.screens.BankingAppActivity
import app.network3.NetworkViewState
import fenbevex.FenbeVexService
import fenbevex.LocalFenbeVexService
import io.reactivex.rxjava3.core.Observable
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import chargeback.type
import orders.awaitUntil
import status.LoginState
import status.StartOutcome
import java.util.concurrent.TimeUnit
import transfers.StandInServerTest
import transfers.lockAppPin
import transfers.signedInKoin

/** Types the credentials into the login's form, once it shows, and taps its login button. */
internal fun NavHostFragment.signInOnLogin(username: String = "anna.berger", password: String = "Secret123") {
    awaitUntil { childFragmentManager.primaryNavigationFragment is LoginFragment }
    val login = childFragmentManager.primaryNavigationFragment!!
    awaitUntil { runCatching { login.type("CredentialsLogin_username_textField", username) }.isSuccess }
    login.type("CredentialsLogin_password_textField", password)
    clickTag(login, "CredentialsLogin_login_button")
}

/** This device's second-factor module, on whose PIN pad the customer asks for a new app PIN ("Forgot PIN"). */
private val pinPadAskingForAPinReset = module {
    single<FenbeVexService> {
        val device = LocalFenbeVexService()
        object : FenbeVexService by device {
            override fun getEvents() = object : FenbeVexService.Events by device.getEvents() {
                override fun pinResetRequested(): Observable<Unit> = Observable.just(Unit)
                override fun loginStates(): Observable<LoginState> = Observable.never()
            }
        }
    }
}

/** The logged-out host's login screens, reached the way the app routes to them. */
@RunWith(RobolectricTestRunner::class)
class LoggedOutScreensTest : StandInServerTest() {

    /** Frames come as the test lets time pass (see EnrolledDeviceLoginTest). */
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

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
    fun anAppPinTheBankHasBlockedOpensForgotPinUntilTheBlockEndsThenLogin() {
        signedInKoin(server, ioSchedulers)
        // Too many wrong app PINs: the bank blocks this device's method for two minutes.
        lockAppPin(server, 2)
        val activity = open()
        activity.host.signInOnLogin()
        awaitUntil { activity.shown is ForgotPinFragment }

        // The screen counts down a second at a time.
        repeat(180) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aSignInFromAnAppVersionTheBankNoLongerServesOpensTheForceUpdateScreen() {
        loadKoinModules(module { single<SchedulerProvider> { ioSchedulers } })
        // The bank's upgrade check now asks for a newer app than this one.
        server.store.getAsJsonObject("appVersions").addProperty("android", "99.0.0")
        val activity = open()

        activity.host.signInOnLogin()
        awaitUntil { activity.navController.currentDestination?.id == R.id.logged_out_force_update }
        assertTrue(activity.shown is ForceUpdateFragment)
    }

    @Test
    fun aPinLoginThatDoesNotReachTheBankOpensTheOfflineScreenWhichReturnsToTheLoginOnceItDoes() {
        // The customer signed in on this device before: the PIN login opened the home.
        signedInKoin(server, ioSchedulers)
        val before = Robolectric.buildActivity(BankingAppActivity::class.java).setup()
        before.get().host.signInOnLogin()
        awaitUntil { application.nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        // That host is gone, its screens with it (a composition left running holds up the next one's effects).
        before.pause().stop().destroy()

        // The app starts again, at the PIN login, while the bank doesn't answer.
        server.stop()
        val activity = open()
        awaitUntil { activity.shown is OfflineFragment }
        val offline = activity.shown as OfflineFragment
        assertTrue(offline.viewModel.state.value is NetworkViewState.NetworkUnavailableViewState)

        // The bank answers again and the device reports a validated internet connection; the screen checks that the bank answers.
        server.start()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }

        awaitUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun aSecondFactorModuleThatStartsBlockedInTheHomeOpensTheResetPinScreen() {
        // This device's module reports its app PIN blocked as it starts.
        loadKoinModules(module {
            single<FenbeVexService> {
                object : FenbeVexService by LocalFenbeVexService() {
                    override fun startup() = object : FenbeVexService.Startup {
                        override fun outcomes(): Observable<StartOutcome> = Observable.just(StartOutcome.BLOCKED)
                    }
                }
            }
        })
        signedInHome()

        awaitUntil { application.peekNextStartedActivity()?.component?.className == BankingAppActivity::class.java.name }
        val activity = Robolectric.buildActivity(BankingAppActivity::class.java, application.nextStartedActivity).setup().get()
        awaitUntil { activity.shown is ResetPinFragment }
    }

    @Test
    fun aPinResetAskedForOnThePinPadOpensTheResetPinScreenWhereAnotherCustomerStartsAtTheLogin() {
        loadKoinModules(pinPadAskingForAPinReset)
        signedInKoin(server, ioSchedulers)
        val activity = open()
        activity.host.signInOnLogin()
        awaitUntil { activity.shown is ResetPinFragment }
        val screen = activity.shown as ResetPinFragment
        val reset = ViewModelProvider(screen)[ResetPinViewModel::class.java]

        reset.onUsernameTyped("ben.kraus")
        reset.onPasswordTyped("Start2024")
        clickTag(screen, "CredentialsLogin_login_button")
        // Another customer signed in than the one of this device: the new user starts at the login.
        assertEquals(listOf(BankingAppActivity::class.java.name), startedActivities())
    }

    /** The activities started while the screens run on, their frames and the io work included. */
    private fun startedActivities(): List<String?> {
        repeat(30) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        return generateSequence { application.nextStartedActivity }.map { it.component?.className }.toList()
    }
}
