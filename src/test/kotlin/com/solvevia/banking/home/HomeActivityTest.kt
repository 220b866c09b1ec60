package com.solvevia.banking.home

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import auth.SessionManager
import com.solvevia.banking.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import transfers.StandInServerTest

/** The home host that the splash opens for a signed-in user, with the modules the application starts. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : StandInServerTest() {

    @Test
    fun withSessionTheSplashOpensHomeOnItsTabs() {
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(type, next).setup().get() as AppCompatActivity

        assertFalse(home.isFinishing)
        val navHost = home.supportFragmentManager
            .findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        assertEquals(com.solvevia.banking.home.R.id.home_navigation, navHost.navController.graph.id)
    }
}
