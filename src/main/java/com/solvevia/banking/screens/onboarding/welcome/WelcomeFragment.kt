/*
 * First onboarding screen, built on the same illustration layout as other onboarding pages. Its
 * primary button moves to the next onboarding step and its secondary button opens an explanation
 * of the app PIN. Both use navigation actions from the base fragment. It also reports a fixed
 * tracking screen for analytics.
 */
package com.solvevia.banking.screens.onboarding.welcome

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentPrimaryTertiaryBinding
import tracking.TrackingInfo
import tracking.TrackingScreen
import com.solvevia.banking.base.ui.BaseFragment

class WelcomeFragment : BaseFragment(R.layout.illustration_fragment_primary_tertiary) {
    private val binding by viewBinding(IllustrationFragmentPrimaryTertiaryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            appbarLayout.isVisible = false
            image.setImageResource(R.drawable.image_start_onboarding)
            title.text = getString(R.string.onboarding_appPinTitle_label)
            subtitle.text = getString(R.string.onboarding_appPinDescription_label)
            primaryButton.text = getString(R.string.onboarding_appPinButton_label)
            secondaryButton.text = getString(R.string.onboarding_appPinMore_label)
            // The action ids must exist in the navigation graph that hosts this fragment, or the
            // navigate call has nowhere to go.
            primaryButton.setOnClickListener { navigateToFenbevex() }
            secondaryButton.setOnClickListener { navigateToAppPinExplanation() }
        }
    }

    private fun navigateToAppPinExplanation() = navigate(R.id.action_welcome_fragment_to_app_pin_explanation)

    private fun navigateToFenbevex() = navigate(R.id.action_welcome_fragment_to_fenbevex_fragment)

    /**
     * The base fragment reads this to tag the screen as the onboarding welcome step.
     */
    override fun getTrackingInfo(): TrackingInfo = TrackingInfo(screen = TrackingScreen.ONBOARDING_WELCOME)
}
