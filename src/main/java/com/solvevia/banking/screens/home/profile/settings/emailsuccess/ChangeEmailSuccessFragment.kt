/*
 * Hosts a Compose view whose only content is EmailSuccessButton, and a click on it calls close().
 * screenData tags the screen with the email-verification screen name.
 */
package com.solvevia.banking.screens.home.profile.settings.emailsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ci.composeView
import uf.EmailSuccessButton
import com.solvevia.banking.base.ui.BaseFragment
import v9.ScreenData
import v9.ScreenName

class ChangeEmailSuccessFragment : BaseFragment() {

    /**
     * requireContext throws if the fragment is not attached. The composeView lambda ignores both
     * of its parameters.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = requireContext().composeView { _, _ ->
        EmailSuccessButton(onClick = { close() })
    }

    /**
     * Builds a new ScreenData on each call.
     */
    override fun screenData() = ScreenData(ScreenName.PROFILE_SETTINGS_EMAIL_VERIFICATION_VIEW)

}
