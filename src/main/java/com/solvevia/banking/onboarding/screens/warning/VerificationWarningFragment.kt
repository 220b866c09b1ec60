/*
 * Shows the verification warning screen as Compose content and opens any link the screen reports
 * in a custom tab, using a launcher that Koin injects.
 */
package com.solvevia.banking.onboarding.screens.warning

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.onboarding.warning.VerificationWarningScreen
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject

internal class VerificationWarningFragment : BaseNavigationFragment() {

    private val browserLauncher: CustomTabsLauncher by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        VerificationWarningScreen {
            // The screen's string is parsed as a URI, and requireContext throws if the fragment is
            // no longer attached.
            browserLauncher.run { launchUrl(requireContext(), Uri.parse(it)) }
        }
    }
}
