package com.solvevia.banking.splash

import com.solvevia.banking.screens.BankingAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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

    @Test
    fun withoutSessionRoutesToLoggedOutHost() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(BankingAppActivity::class.java.name, next.component?.className)
    }
}
