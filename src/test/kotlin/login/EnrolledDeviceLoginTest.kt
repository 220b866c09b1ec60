package login

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import changepassword.presentation.ChangePasswordFragment
import changepassword.presentation.ChangePasswordViewModel
import com.solvevia.banking.R
import app.coreapi.TokenManager
import app.di7.ViewIds
import com.solvevia.banking.api.core.model.TokenFactorType
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.login.screens.forgotpin.ForgotPinFragment
import com.solvevia.banking.login.screens.login.LoginFragment
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginViewModel
import com.solvevia.banking.login.screens.resetpin.ResetPinFragment
import com.solvevia.banking.screens.BankingAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import onboarding.enterSentCode
import onboarding.signInOnResetPinScreen
import orders.awaitUntil
import app.user.User
import security.storage.UserManager
import profile.click
import resources.ForgotPinStrings
import stubs.server.appBankServer
import transfers.customerMfaMethods
import transfers.lockAppPin
import transfers.signedInKoin
import java.util.concurrent.TimeUnit

/**
 * The credentials login on a device whose second factor is enrolled goes on through the PIN login,
 * which a block of the device's app PIN at the bank sends to the forgot PIN screen, whose reset
 * enrols the device again; a password change that the bank requires opens in the home host.
 */
@RunWith(RobolectricTestRunner::class)
class EnrolledDeviceLoginTest {

    private val server = appBankServer()
    private lateinit var controller: ActivityController<BankingAppActivity>

    /** Frames come as the test lets time pass (see SmsEnrollmentScreensTest). */
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    /** The screens go before the app's Koin, so no composition of theirs runs on in a later test. */
    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        stopKoin()
        server.stop()
    }

    /** Signs in with the password on the logged-out host's login (started once), which goes on as the device's state needs; returns its nav host. */
    private fun signIn(): NavHostFragment {
        if (!::controller.isInitialized) controller = Robolectric.buildActivity(BankingAppActivity::class.java).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val form = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as LoginFragment)[CredentialsLoginViewModel::class.java]

        form.updateUsername("anna.berger")
        form.updatePassword("Secret123")
        form.login(null)
        repeat(30) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        return host
    }

    @Test
    fun credentialsLoginOnAnEnrolledDeviceGoesThroughThePinLoginToTheLoggedInHost() {
        // The app's io scheduler: the PIN login's requests run on its pooled threads, as on a phone.
        val koin = signedInKoin(server, ioSchedulers)
        signIn()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started?.component?.className)
        assertEquals(TokenFactorType.TYPE_2FA, koin.get<TokenManager>().getToken()?.tokenFactorType)
    }

    @Test
    fun aDeviceWhoseAppPinTheBankHasBlockedIsEnrolledAgainBySmsFromTheForgotPinScreensReset() {
        val koin = signedInKoin(server, ioSchedulers)
        // Too many wrong app PINs: the bank blocks this device's method for half an hour.
        lockAppPin(server, 30)

        val host = signIn()
        val forgot = host.childFragmentManager.primaryNavigationFragment as ForgotPinFragment
        // The device keeps its enrolled user (the app's enrolment stores it, the one above does
        // not), so the reset's sign-in is that user's, not a switch.
        koin.get<UserManager>().setCurrentUser(User("anna.berger", isEnrolled = true))
        forgot.requireView().click(forgot.getString(ForgotPinStrings.resetPinButton))
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is ResetPinFragment }
        assertEquals(R.id.logged_out_reset_pin, host.navController.currentDestination?.id)
        val enrolment = host.signInOnResetPinScreen()
        enrolment.enterSentCode(server)
        assertEquals("+49 170 1001001", enrolment.uiState.value.phoneNumber)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is LoginFragment }
        // The new enrolment gave the device a new app PIN, which ended the block.
        val method = customerMfaMethods(server)
            .map { it.asJsonObject }.first { it.get("methodType").asString == "seal_one" }
        assertEquals(true, method.get("enrolled").asBoolean)
        assertEquals(null, method.get("lockedUntil"))
    }

    @Test
    fun aPasswordChangeTheBankRequiresAtTheSignInOpensInTheHomeHostAndEndsAtTheLogin() {
        signedInKoin(server, ioSchedulers)
        val user = server.store.getAsJsonObject("loginUsers").getAsJsonObject("anna.berger")
        user.addProperty("passwordChangeRequired", true)
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }

        signIn()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(HomeActivity::class.java, application.nextStartedActivity).setup().get()
        val homeHost = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        awaitUntil { homeHost.navController.currentDestination?.id == R.id.profile_change_password }
        val screen = homeHost.childFragmentManager.primaryNavigationFragment as ChangePasswordFragment
        // The screen's view model comes from Koin once the screen composes.
        awaitUntil { runCatching { ViewModelProvider(screen)[ChangePasswordViewModel::class.java] }.isSuccess }
        val change = ViewModelProvider(screen)[ChangePasswordViewModel::class.java]
        change.onPasswordInput("Neues2024")
        change.onContinueClicked()
        change.onRepeatPasswordInput("Neues2024")
        change.onConfirmClicked()

        awaitUntil { application.nextStartedActivity?.component?.className == BankingAppActivity::class.java.name }
        assertEquals("Neues2024", user.get("password").asString)
    }
}
