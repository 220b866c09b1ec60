/*
 * Shows the card activation consent screen in Compose and wires up its three actions: opening the
 * consent link in a custom tab, going back through the toolbar, and continuing. Continuing passes
 * the card info from the navigation arguments on to the card configuration destination.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.cardconfig.CardActivationConsentFragmentArgs
import app.cardconfig.CardActivationConsentScreen
import app.customtabs.CustomTabsLauncher
import app.resources.R
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject

class CardActivationConsentFragment : BaseNavigationFragment() {

    /**
     * Despite its name, this holds the navigation arguments, and only their cardInfo is read, in
     * navigateNext.
     */
    private val viewModel: CardActivationConsentFragmentArgs by navArgs()
    private val customTabsLauncher: CustomTabsLauncher by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        CardActivationConsentScreen(
            onClickLearnMore = {
                customTabsLauncher.launchUrl(
                    requireContext(),
                    Uri.parse(getString(R.string.cardConsentLink))
                )
            },
            onClickContinue = { navigateNext() },
            onToolbarNavigateBack = ::onToolbarNavigateBack
        )
    }

    private fun navigateNext() {
        // The card info is passed through unchanged, so the configuration step works on the same
        // card.
        navigate(CardActivationConsentFragmentDirections.toCardConfiguration(viewModel.cardInfo))
    }
}
