/*
 * Hosts the Compose second-factor initialization screen in a fragment and maps its two outcomes to
 * navigation. Success moves forward through directions from the companion factory, and failure
 * falls back to the toolbar back handler. The screen decides which callback runs, and the fragment
 * only reacts to it.
 */
package com.solvevia.banking.onboarding.screens.garnorio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.garnorio.SecondFactorInitScreen
import app.screen.composeIntoFragment

class SecondFactorInitFragment : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            SecondFactorInitScreen(
                onInitializationSuccess = { redirectToNextStep() },
                onInitializationFailed = { onToolbarNavigateBack() }
            )
        }

    private fun redirectToNextStep() {
        // Each call builds new directions from the factory and passes them to navigate, so success
        // needs no state kept in the fragment.
        navigate(SecondFactorInitFactories.createFactory())
    }
}
