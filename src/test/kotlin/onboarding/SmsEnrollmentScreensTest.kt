package onboarding

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.TokenManager
import app.di7.ViewIds
import app.scheduling.SchedulerProvider
import androidx.lifecycle.ViewModelProvider
import changepassword.presentation.ChangePasswordFragment
import changepassword.presentation.ChangePasswordViewModel
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.TokenFactorType
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.login.screens.login.LoginFragment
import com.solvevia.banking.login.screens.resetpin.ResetPinFragment
import com.solvevia.banking.login.screens.resetpin.ResetPinViewModel
import security.storage.UserManager
import com.solvevia.banking.onboarding.screens.blocked.BlockedFragment
import com.solvevia.banking.onboarding.screens.lorlalix.MfaVerificationFragment
import lorlalix.MfaVerificationViewModel
import com.solvevia.banking.onboarding.screens.missingphonenumber.MissingPhoneNumberFragment
import com.solvevia.banking.onboarding.screens.updatephonenumber.UpdateMobileNumberFragment
import com.solvevia.banking.screens.BankingAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import com.solvevia.banking.onboarding.screens.welcome.WelcomeFragment
import com.solvevia.banking.pridavan.screens.AnalyticsConsentFragment
import consentresources.ConsentStrings
import login.ioSchedulers
import login.signInOnLogin
import login.resetComposeMainDispatcher
import orders.awaitUntil
import profile.click
import resources.ids.TextIds
import stubs.server.BankServer
import stubs.server.trampolineSchedulers
import java.util.concurrent.TimeUnit
import transfers.StandInServerTest

/** Submits the customer's username and password on this host's reset PIN screen, once it shows. */
internal fun NavHostFragment.submitResetPinForm() {
    awaitUntil { childFragmentManager.primaryNavigationFragment is ResetPinFragment }
    val reset = ViewModelProvider(childFragmentManager.primaryNavigationFragment as ResetPinFragment)[ResetPinViewModel::class.java]
    reset.onUsernameTyped("anna.berger")
    reset.onPasswordTyped("Secret123")
    reset.submitCaptcha(null)
}

/** Signs the customer in on this host's reset PIN screen, which goes on to the SMS enrolment; returns the enrolment's view model. */
internal fun NavHostFragment.signInOnResetPinScreen(): MfaVerificationViewModel {
    submitResetPinForm()
    awaitUntil { childFragmentManager.primaryNavigationFragment is MfaVerificationFragment }
    return (childFragmentManager.primaryNavigationFragment as MfaVerificationFragment).viewModel
}

/** Enters the code that [server] sent by SMS for this enrolment (once it is sent). */
internal fun MfaVerificationViewModel.enterSentCode(server: BankServer) {
    val mfaId = GlobalContext.get().get<TokenManager>().getToken()!!.mfaId!!
    val outbox = server.store.getAsJsonObject("mfaSmsOutbox")
    awaitUntil { outbox.has(mfaId) }
    onTextChanged("Code: " + outbox.getAsJsonObject(mfaId).get("code").asString)
}

/**
 * The onboarding's SMS enrolment screen in the logged-out host and the screens it leads to: no
 * mobile number on file, the number's update on the web, the code sent by SMS that leads to the
 * login, whose PIN login opens the home (or first to a password change that the bank requires),
 * and the block after too many wrong codes, which the screen leaves once it has ended (the
 * enrolment again after a PIN reset: EnrolledDeviceLoginTest).
 */
@RunWith(RobolectricTestRunner::class)
class SmsEnrollmentScreensTest : StandInServerTest() {

    /**
     * Compose's main dispatcher is set back (see resetComposeMainDispatcher), and frames come only
     * as the test lets time pass: the loading indicators animate without end, and an idle looper
     * with frames at once would never come to rest.
     */
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Signs in on the login of the logged-out host as the app starts it, on this device not yet
     * enrolled, and goes on through the onboarding's consent and welcome to the SMS enrolment.
     */
    private fun openEnrollment(schedulers: SchedulerProvider = trampolineSchedulers): NavHostFragment {
        loadKoinModules(module { single<SchedulerProvider> { schedulers } })
        val host = startedHost()
        host.signInOnLogin()
        for ((screen, button) in listOf(AnalyticsConsentFragment::class.java to ConsentStrings.continueButtonText, WelcomeFragment::class.java to TextIds.continueButton)) {
            awaitUntil { screen.isInstance(host.childFragmentManager.primaryNavigationFragment) }
            val shown = host.childFragmentManager.primaryNavigationFragment!!
            awaitUntil { runCatching { shown.requireView().click(shown.getString(button)) }.isSuccess }
        }
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is MfaVerificationFragment }
        return host
    }

    private fun startedHost(): NavHostFragment =
        Robolectric.buildActivity(BankingAppActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment

    private val NavHostFragment.shown: Fragment?
        get() {
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            return childFragmentManager.primaryNavigationFragment
        }

    @Test
    fun withoutAMobileNumberTheEnrolmentLeadsToTheMissingNumberScreen() {
        server.store.getAsJsonObject("loginUsers").getAsJsonObject("anna.berger").remove("mfaMethods")
        val host = openEnrollment()
        val missing = host.shown as MissingPhoneNumberFragment
        missing.requireView().click(missing.getString(TextIds.changePhoneNumberButton))
        assertTrue(shadowOf(missing.requireActivity()).nextStartedActivity.data.isNumbersWebPage())
    }

    /** The numbers' web page is an address on the bank's server, not a text. */
    private fun Uri?.isNumbersWebPage(): Boolean =
        toString().startsWith(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url))

    @Test
    fun theUpdateNumberButtonLeadsToTheScreenThatOpensTheNumbersWebPage() {
        val host = openEnrollment()
        val enrolment = host.shown as MfaVerificationFragment
        enrolment.requireView().click(enrolment.getString(TextIds.updateMobileNumberLabel))

        val update = host.shown as UpdateMobileNumberFragment
        update.requireView().click(update.getString(TextIds.updateMobileNumberButtonText))
        val page = shadowOf(update.requireActivity()).nextStartedActivity
        assertTrue(page.data.isNumbersWebPage())
    }

    @Test
    fun theCodeSentBySmsEnrolsTheDeviceAndLeadsToTheLoginWhosePinLoginOpensTheHome() {
        // The PIN login's device steps run on the io scheduler, which the trampoline would wait out.
        val host = openEnrollment(ioSchedulers)
        val users = GlobalContext.get().get<UserManager>()
        assertFalse(users.getCurrentUser().isEnrolled)
        (host.shown as MfaVerificationFragment).viewModel.enterSentCode(server)

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is LoginFragment }
        assertTrue(users.getCurrentUser().isEnrolled)
        // The login goes on with the PIN login on the enrolled device, without an error, to the home.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        awaitUntil { application.nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        assertEquals(TokenFactorType.TYPE_2FA, GlobalContext.get().get<TokenManager>().getToken()?.tokenFactorType)
    }

    @Test
    fun aPasswordChangeTheBankRequiresFollowsTheEnrolmentAndLeadsToTheLogin() {
        // The bank requires a new password at the sign-in.
        server.store.getAsJsonObject("loginUsers").getAsJsonObject("anna.berger").addProperty("passwordChangeRequired", true)
        // The device confirms the change on the io scheduler, which the trampoline would wait out.
        val host = openEnrollment(ioSchedulers)
        (host.shown as MfaVerificationFragment).viewModel.enterSentCode(server)

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is ChangePasswordFragment }
        val change = ViewModelProvider(host.shown as ChangePasswordFragment)[ChangePasswordViewModel::class.java]
        change.onPasswordInput("Neues2024")
        change.onContinueClicked()
        change.onRepeatPasswordInput("Neues2024")
        change.onConfirmClicked()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        awaitUntil { application.nextStartedActivity?.component?.className == BankingAppActivity::class.java.name }
        assertEquals("Neues2024", server.store.getAsJsonObject("loginUsers").getAsJsonObject("anna.berger").get("password").asString)
    }

    @Test
    fun theThirdWrongCodeBlocksTheEnrolmentUntilTheBlockEnds() {
        val host = openEnrollment()
        val enrolment = (host.shown as MfaVerificationFragment).viewModel
        repeat(3) { enrolment.onTextChanged("Code: 000000") }

        val blocked = host.shown as BlockedFragment
        assertEquals("+49 170 1001001", blocked.viewModel.uiState.value.phoneNumber)
        // The block lasts half an hour, so the screen stays while time passes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.logged_out_onboarding_blocked, host.navController.currentDestination!!.id)
        // Once it has ended, the screen leaves for the enrolment.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES)
        assertEquals(R.id.logged_out_sms_enrollment, host.navController.currentDestination!!.id)
    }
}
