/*
 * Shows the missing-phone-number screen in a fragment and wires its two actions. A link string
 * supplied by the screen is opened through the injected custom tabs launcher. The login action
 * sends the user to the home screen through the navigator, passing this fragment's navigation
 * source.
 */
package com.solvevia.banking.onboarding.screens.missingphonenumber

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.onboarding.missingphonenumber.MissingPhoneNumberScreen
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject

class MissingPhoneNumberFragment : BaseNavigationFragment() {

    /**
     * Koin resolves this lazily on first access, so the lookup happens only when a link is first
     * opened.
     */
    private val phoneNumberService: CustomTabsLauncher by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // Uri.parse does not validate the link, and requireContext throws if a callback runs
            // while the fragment is detached.
            MissingPhoneNumberScreen(
                onNavigateToWeb = { link ->
                    phoneNumberService.launchUrl(requireContext(), Uri.parse(link))
                },
                onNavigateToLogin = {
                    navigator.redirectToHomeScreen(getNavigationSource())
                }
            )
        }
    }
}
