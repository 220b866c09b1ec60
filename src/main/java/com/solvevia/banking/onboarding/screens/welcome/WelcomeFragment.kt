package com.solvevia.banking.onboarding.screens.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.onboarding.welcome.WelcomeScreen
import app.screen.composeIntoFragment

/**
 * The onboarding's welcome: continuing starts this device's second-factor module, the secondary
 * button opens the app PIN explanation.
 */
class WelcomeFragment : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            WelcomeScreen(
                onAppPinExplanationClicked = { navigate(WelcomeScreenPresets.secondaryPreset()) },
                onContinueClicked = { navigate(WelcomeScreenPresets.primaryPreset()) },
            )
        }
}
