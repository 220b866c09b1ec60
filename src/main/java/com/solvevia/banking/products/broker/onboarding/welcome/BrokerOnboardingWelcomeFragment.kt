/*
 * Hosts the broker onboarding welcome screen as the fragment's view, built by ComposeViewFactory,
 * with the fragment's onToolbarNavigateBack passed as the screen's toolbar back callback.
 */
package com.solvevia.banking.products.broker.onboarding.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import brokerwelcome.BrokerOnboardingWelcomeScreen
import composeview.ComposeViewFactory
import fragments.BaseFragment

internal class BrokerOnboardingWelcomeFragment : BaseFragment() {

    /**
     * A new ComposeView is built on each call, and the fragment keeps no state of its own.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeViewFactory.create(this) {
        BrokerOnboardingWelcomeScreen(onContinue = {
        }, onNavigateBackToolbar = ::onToolbarNavigateBack)
    }
}
