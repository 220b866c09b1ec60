/*
 * Checks the splash's routing by creating it and reading the one activity intent it started.
 * Without a session that is the logged-out host; with a SessionManager session it is the home
 * activity, compared by class name only. The last test builds the logged-out host from that very
 * intent and checks its nav graph.
 */
package com.solvevia.banking.splash

import androidx.navigation.fragment.NavHostFragment
import auth.SessionManager
import com.solvevia.banking.R
import com.solvevia.banking.screens.BankingAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // The splash finishes in onCreate (it keeps its splash screen until then), so it is only created.
    private fun startedBySplash() =
        shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity

    @Test
    fun withoutSessionRoutesToLoggedOutHost() {
        val next = startedBySplash()
        assertEquals(BankingAppActivity::class.java.name, next.component?.className)
    }

    @Test
    fun withSessionRoutesToHome() {
        // The session must exist before the splash is created, as the splash routes in onCreate.
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
        val next = startedBySplash()
        assertEquals("com.solvevia.banking.home.screens.HomeActivity", next.component?.className)
    }

    @Test
    fun loggedOutHostOpensItsNavigation() {
        val next = startedBySplash()
        // setup() drives the host up to resumed, so its NavHostFragment has its graph when it is
        // read.
        val host = Robolectric.buildActivity(BankingAppActivity::class.java, next).setup().get()
        val navHost = host.supportFragmentManager.findFragmentById(R.id.banking_app_nav_host) as NavHostFragment
        assertEquals(R.id.banking_app_graph, navHost.navController.graph.id)
    }
}
