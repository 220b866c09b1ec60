package onboarding

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import com.google.gson.JsonObject
import com.solvevia.banking.splash.SplashActivity
import login.resetComposeMainDispatcher
import orders.sessionProducts
import org.junit.Before
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import transfers.StandInServerTest
import transfers.sessionKoin

/**
 * A test of a regulatory update that the home host opens when the bank asks the signed-in customer
 * for it: the customer's updates at the stand-in bank, the home host as the splash opens it, and
 * the screen it shows.
 */
abstract class RegulatoryUpdateTest : StandInServerTest() {

    protected lateinit var navHost: NavHostFragment

    // The skip button's progress indicator and the accounts overview's loading placeholders animate
    // endlessly: paused, the choreographer runs frames only as the waits move the clock, so the
    // main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
        sessionKoin(server, sessionProducts)
        // The app's own schedulers: the calls run on background threads and report on the main one.
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
    }

    protected fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    protected fun updates(): JsonObject = server.store.getAsJsonObject("customer").getAsJsonObject("regulatoryUpdates")

    /** Opens the home host as the splash does, the bank asking for the update [necessityField] with [necessity]. */
    protected fun openHome(necessityField: String, necessity: String) {
        updates().addProperty(necessityField, necessity)
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get() as AppCompatActivity
        navHost = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
    }
}
