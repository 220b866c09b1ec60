package onboarding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.di7.ViewIds
import app.tracking2.TrackingEvent
import app.tracking2.TrackingService
import app.tracking2.TrackingTool
import com.solvevia.banking.R
import com.solvevia.banking.onboarding.screens.apppin.AppPinExplanationFragment
import com.solvevia.banking.onboarding.screens.welcome.WelcomeFragment
import com.solvevia.banking.screens.BankingAppActivity
import com.solvevia.banking.splash.SplashActivity
import consentresources.ConsentStrings
import fenbevex.FenbeVexService
import fenbevex.LocalFenbeVexService
import login.resetComposeMainDispatcher
import login.signInOnLogin
import orders.awaitUntil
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import profile.click
import resources.ids.TextIds
import security.storage.UserManager
import status.InitResult
import transfers.StandInServerTest

/**
 * The onboarding's welcome in the logged-out host, which a first sign-in on a device not yet enrolled
 * opens after the consent: its secondary button opens the app PIN explanation, continuing starts
 * this device's second-factor module, whose failed start leads back.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest : StandInServerTest() {

    // The logged-out host starts on the login, whose loading screen shows an endless progress
    // indicator: paused, the choreographer runs frames only as the waits move the clock, so the
    // main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    /**
     * The app started by the splash on a device not yet enrolled: signed in with the password on the
     * login, which goes through the consent, continued, to the welcome; returns the logged-out host.
     */
    private fun openWelcome(): NavHostFragment {
        // The splash only starts the next activity, so its started intent is replayed into the
        // logged-out host to open it just as the app would.
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        val activity = Robolectric.buildActivity(BankingAppActivity::class.java, next).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
        host.signInOnLogin()

        awaitUntil { host.navController.currentDestination?.id == R.id.logged_out_consent }
        // Checks the precondition the path relies on: a device that is not yet enrolled, for which
        // the sign-in leads through the consent to the welcome.
        assertFalse(GlobalContext.get().get<UserManager>().getCurrentUser().isEnrolled)
        val consent = host.childFragmentManager.primaryNavigationFragment!!
        // The click throws until the button's text is laid out; runCatching turns that into a
        // false result, so awaitUntil retries until the click lands.
        awaitUntil { runCatching { consent.requireView().click(consent.getString(ConsentStrings.continueButtonText)) }.isSuccess }
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is WelcomeFragment }
        return host
    }

    @Test
    fun theWelcomeOpensTheAppPinExplanationAndContinuesToTheSecondFactorStart() {
        val host = openWelcome()
        val welcome = host.childFragmentManager.primaryNavigationFragment as WelcomeFragment

        awaitUntil { runCatching { welcome.requireView().click(welcome.getString(TextIds.appPinExplanationButton)) }.isSuccess }
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is AppPinExplanationFragment }
        val explanation = host.childFragmentManager.primaryNavigationFragment!!
        val question = explanation.getString(TextIds.questionItem1Headline)
        // The question headline only appears once the explanation's Compose content is composed,
        // so the check polls the semantics texts.
        awaitUntil { question in explanation.requireView().texts() }

        explanation.requireActivity().onBackPressedDispatcher.onBackPressed()
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is WelcomeFragment }
        // The welcome is looked up again after the pop, so the click goes to whichever fragment
        // the host now shows.
        val back = host.childFragmentManager.primaryNavigationFragment as WelcomeFragment
        awaitUntil { runCatching { back.requireView().click(back.getString(TextIds.continueButton)) }.isSuccess }
        // The back stack is searched instead of the current destination, because the start may
        // already have moved on from fenbeVexInit by the time this runs.
        awaitUntil { host.navController.currentBackStack.value.any { it.destination.id == R.id.fenbeVexInit } }
        // The welcome stays beneath the start on the back stack, which lets a failed start return
        // to it.
        assertTrue(host.navController.currentBackStack.value.any { it.destination.id == R.id.logged_out_welcome })
    }

    @Test
    fun aSecondFactorModuleThatFailsToStartLeadsBackToTheWelcome() {
        // This device's module can't start.
        loadKoinModules(module {
            single<FenbeVexService> {
                // Delegation keeps every other member of LocalFenbeVexService; only initialize is
                // replaced, and it reports FAILED at once, inside the call.
                object : FenbeVexService by LocalFenbeVexService() {
                    override fun initialize(context: Context, callback: (InitResult) -> Unit) = callback(InitResult.FAILED)
                }
            }
        })
        val host = openWelcome()
        val welcome = host.childFragmentManager.primaryNavigationFragment as WelcomeFragment

        // clicked remembers a click that succeeded, so any further check of the condition stays
        // true without clicking the welcome again.
        var clicked = false
        awaitUntil { clicked || runCatching { welcome.requireView().click(welcome.getString(TextIds.continueButton)) }.isSuccess.also { clicked = it } }
        // Right after the click the host is on the start screen; the failed result then leads back
        // to the welcome, which the next line waits for.
        assertEquals(R.id.fenbeVexInit, host.navController.currentDestination!!.id)
        awaitUntil { host.navController.currentDestination!!.id == R.id.logged_out_welcome }
    }

    @Test
    fun theSecondFactorStartTracksThatItIsShown() {
        // This device's module is still starting, so its screen stays.
        loadKoinModules(module {
            single<FenbeVexService> {
                object : FenbeVexService by LocalFenbeVexService() {
                    /**
                     * The callback is never invoked, so the start never finishes and the host
                     * stays on fenbeVexInit.
                     */
                    override fun initialize(context: Context, callback: (InitResult) -> Unit) = Unit
                }
            }
        })
        val tracked = mutableListOf<String>()
        // The tool is added before openWelcome, so it records the keys of events from the whole
        // path, not only the start's.
        GlobalContext.get().get<TrackingService>().addTool(object : TrackingTool {
            override fun onEvent(event: TrackingEvent) { tracked += event.trackingKey.key }
        })
        val host = openWelcome()
        val welcome = host.childFragmentManager.primaryNavigationFragment as WelcomeFragment

        awaitUntil { runCatching { welcome.requireView().click(welcome.getString(TextIds.continueButton)) }.isSuccess }
        awaitUntil { host.navController.currentDestination?.id == R.id.fenbeVexInit }
        awaitUntil { "onboarding_garnorio_shown" in tracked }
    }

    private fun View.texts(): List<String> {
        // Searches depth-first and returns the first Compose root found in the view tree, or null
        // if there is none.
        fun root(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
            else -> null
        }
        // Collects each node's own texts first, then its children's in order: a node with "A"
        // whose child has "B" yields [A, B].
        fun SemanticsNode.all(): List<String> =
            config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.all() }
        // The unmerged tree keeps texts that merged nodes would fold into one entry apart; without
        // a Compose root the result is empty.
        return root(this)?.semanticsOwner?.unmergedRootSemanticsNode?.all().orEmpty()
    }
}
