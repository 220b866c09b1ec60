/*
 * Shows the update-mobile-number screen in a fragment. Its only action passes the screen's link
 * string to the injected custom tabs launcher, and no in-app navigation follows.
 */
package com.solvevia.banking.onboarding.screens.updatephonenumber

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.onboarding.ui.UpdateMobileNumberScreen as UpdateMobileNumberContent
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject

class UpdateMobileNumberFragment : BaseNavigationFragment() {

    /**
     * Koin injects this lazily, so it is resolved the first time a link is opened.
     */
    private val mobileNumberService: CustomTabsLauncher by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // The screen supplies the link. Uri.parse does not validate it, and requireContext
            // throws if the callback runs after the fragment detaches.
            UpdateMobileNumberContent(
                onUpdateMobileNumber = { link ->
                    mobileNumberService.launchUrl(requireContext(), Uri.parse(link))
                }
            )
        }
    }
}
