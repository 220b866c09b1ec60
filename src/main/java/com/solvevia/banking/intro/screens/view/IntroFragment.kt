/*
 * Shows the intro screen as Compose content inside a navigation fragment and passes it the same
 * permission handler this fragment uses. When the intro is finished, the fragment records that it
 * was seen and then redirects to home.
 */
package com.solvevia.banking.intro.screens.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.permissions.NotificationPermissionHandler
import app.screen.composeIntoFragment
import intro.view.IntroScreen
import org.koin.android.ext.android.inject
import ui2.StellaCompatibilityTheme

class IntroFragment : BaseNavigationFragment() {
    /**
     * Koin injects this lazily, on first use, so the screen and onIntroCompleted share one handler
     * instance.
     */
    val viewModel: NotificationPermissionHandler by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        StellaCompatibilityTheme {
            IntroScreen(
                onIntroCompleted = ::onIntroCompleted,
                notificationPermissionHandler = viewModel
            )
        }
    }

    private fun onIntroCompleted() {
        viewModel.markIntroSeen()
        navigator.redirectToHomeScreen()
    }
}
