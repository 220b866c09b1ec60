/*
 * Shows a full-screen notice with an illustration, a title, a subtitle and one button that opens
 * an external web page. It reuses the shared illustration layout and hides the app bar and the
 * secondary button, so only the primary action is left.
 */
package com.solvevia.banking.screens.onboarding.warning

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentPrimaryTertiaryBinding
import com.solvevia.banking.base.ui.BaseFragment

class VerificationWarningFragment : BaseFragment(R.layout.illustration_fragment_primary_tertiary) {

    private val binding by viewBinding(IllustrationFragmentPrimaryTertiaryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            appbarLayout.isVisible = false
            image.setImageResource(R.drawable.placeholder_website)
            title.text = getString(R.string.onboarding_registerPhoneNumberLabel_text)
            subtitle.text = getString(R.string.onboarding_registerPhoneNumberDetailLabel_text)
            primaryButton.text = getString(R.string.onboarding_toDKBWebsiteButton_title)
            // The shared layout always has a secondary button, so it has to be hidden here to
            // leave a single action.
            secondaryButton.isVisible = false
            // The web address is read from a string resource when the button is tapped and passed
            // to the base fragment's openUrl.
            primaryButton.setOnClickListener { openUrl(getString(R.string.ext_link_dkb_banking)) }
        }
    }
}
