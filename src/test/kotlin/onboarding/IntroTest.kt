package onboarding

import androidx.navigation.fragment.NavHostFragment
import app.config.AppConfig
import app.di7.ViewIds
import com.solvevia.banking.R
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.intro.screens.view.IntroFragment
import com.solvevia.banking.screens.BankingAppActivity
import login.resetComposeMainDispatcher
import orders.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import profile.click
import app.user.User
import security.storage.UserManager

/** The onboarding gate of the logged-out host: the intro until its button is pressed, then the login; a first sign-in skips it. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openHost(): NavHostFragment {
        val activity = Robolectric.buildActivity(BankingAppActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
    }

    @Test
    fun introShowsUntilSeenThenTheHostGoesToLogin() {
        // A build that is not the primary app shows the intro to a returning user.
        loadKoinModules(module { factory { AppConfig(isPrimary = false) } })
        GlobalContext.get().get<UserManager>().setCurrentUser(User("anna.berger", isEnrolled = true))

        val first = openHost()
        val intro = first.childFragmentManager.primaryNavigationFragment as IntroFragment
        // Its button leaves the intro for the home host, which sends a signed-out user to the login.
        awaitUntil { runCatching { intro.requireView().click(intro.getString(R.string.intro_skip)) }.isSuccess }
        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(generateSequence { application.nextStartedActivity }.any { it.component?.className == HomeActivity::class.java.name })

        val second = openHost()
        assertTrue(second.childFragmentManager.primaryNavigationFragment !is IntroFragment)
        assertEquals("loginFragment", second.resources.getResourceEntryName(second.navController.currentDestination!!.id))
    }

    @Test
    fun aFirstSignInOnThisDeviceSkipsTheIntro() {
        // Nobody has signed in on this device yet, so even this build's intro is not shown.
        loadKoinModules(module { factory { AppConfig(isPrimary = false) } })

        val host = openHost()
        assertEquals("loginFragment", host.resources.getResourceEntryName(host.navController.currentDestination!!.id))
    }
}
