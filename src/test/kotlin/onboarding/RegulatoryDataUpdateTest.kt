package onboarding

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import com.solvevia.banking.R
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatecompleted.BelleTiaCompletedFragment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.BelleTiaDetailsFragment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdateintro.BelleTiaIntroFragment
import com.solvevia.banking.home.screens.consent.ConsentRequestFragment
import com.solvevia.banking.splash.SplashActivity
import login.resetComposeMainDispatcher
import orders.awaitUntil
import orders.sessionProducts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import profile.click
import resources2.StringIds
import transfers.StandInServerTest
import transfers.sessionKoin

/**
 * The regulatory data update, which the home host opens when the bank asks the signed-in customer
 * to confirm the personal data: its intro, a screen a step, and the last step's confirmation at the
 * bank, after which its completed screen closes the update and the next one follows.
 */
@RunWith(RobolectricTestRunner::class)
class RegulatoryDataUpdateTest : StandInServerTest() {

    private lateinit var navHost: NavHostFragment

    // The accounts overview's loading placeholders animate endlessly: paused, the choreographer
    // runs frames only as the waits move the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
        sessionKoin(server, sessionProducts)
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
    }

    private fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    private fun updates() = server.store.getAsJsonObject("customer").getAsJsonObject("regulatoryUpdates")

    /** Clicks [text] on the shown screen once, as soon as it is shown there. */
    private fun clickShown(text: Int) {
        val screen = shown()!!
        awaitUntil { runCatching { screen.requireView().click(screen.getString(text)) }.isSuccess }
    }

    @Test
    fun theStepsEndInTheConfirmationAtTheBankAndTheCompletedScreenLeavesTheUpdate() {
        updates().addProperty("personalBelleTiaNecessity", "necessary")
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get() as AppCompatActivity
        navHost = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        awaitUntil { shown() is BelleTiaIntroFragment }
        clickShown(StringIds.continueButton)

        awaitUntil { shown() is BelleTiaDetailsFragment }
        repeat(2) {
            val step = shown()
            clickShown(StringIds.nextButton)
            awaitUntil { shown() !== step && shown() is BelleTiaDetailsFragment }
        }
        clickShown(StringIds.doneButton)
        awaitUntil { shown() is BelleTiaCompletedFragment }
        assertEquals(
            listOf(R.id.mainFragment, R.id.belle_tia_details, R.id.belle_tia_details, R.id.belle_tia_details, R.id.belle_tia_completed),
            navHost.navController.currentBackStack.value.map { it.destination.id }.dropWhile { it != R.id.mainFragment },
        )
        assertEquals("not-applicable", updates().get("personalBelleTiaNecessity").asString)

        // The customer's open consent requests (the stand-in's data) are the next update asked for.
        clickShown(StringIds.close)
        awaitUntil { shown() is ConsentRequestFragment }
        assertEquals(
            listOf(R.id.home_navigation, R.id.home, R.id.accountsOverviewFragment, R.id.nothing),
            navHost.navController.currentBackStack.value.map { it.destination.id },
        )
    }
}
