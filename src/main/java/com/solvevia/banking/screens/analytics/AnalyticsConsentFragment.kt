/*
 * Shows a consent screen with two switches, analytics and technologies, that read their initial
 * state from ConsentViewModel and write every change back to it. Several description texts get
 * tappable phrases that open external links. The boolean argument "APP_SETTINGS" selects between
 * two modes: opened from app settings, the toolbar gets a back arrow, the tertiary continue button
 * is removed, and switch changes leave the buttons alone. Otherwise the screen acts as an
 * onboarding step, and the first switch change swaps which continue button is shown.
 */
package com.solvevia.banking.screens.analytics

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.AnalyticsConsentFragmentBinding
import consent.ConsentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.fragment.findNavController
import text.addClickableLink

class AnalyticsConsentFragment : BaseFragment(R.layout.analytics_consent_fragment) {
    override val viewModel: ConsentViewModel by viewModel()
    private val binding by viewBinding(AnalyticsConsentFragmentBinding::bind)
    /**
     * Read from the arguments on every access; missing arguments or a missing key count as false,
     * meaning onboarding mode.
     */
    private val isOpenedFromAppSettings: Boolean
        get() = arguments?.getBoolean("APP_SETTINGS") ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same description view receives two separate links, privacy and imprint, so both
        // phrases must appear in that text.
        bindLinkText(
            binding.pridaVanDescription,
            getString(R.string.trackingSettings_privacyStatement_link),
            getString(R.string.ext_link_privacy)
        )
        bindLinkText(
            binding.pridaVanDescription,
            getString(R.string.trackingSettings_imprint_link),
            getString(R.string.ext_link_imprint)
        )
        bindLinkText(
            binding.analyticsDiagnosticsDescription,
            getString(R.string.trackingSettings_learnMore_link),
            getString(R.string.ext_link_tracking_diagnostics)
        )
        bindLinkText(
            binding.analyticsAnalyticsDescription,
            getString(R.string.trackingSettings_learnMore_link),
            getString(R.string.ext_link_tracking_analytics)
        )
        bindLinkText(
            binding.analyticsTechnologiesDescription,
            getString(R.string.trackingSettings_learnMore_link),
            getString(R.string.ext_link_tracking_technologies)
        )

        // Both buttons end up at the same welcome destination; only their visibility differs
        // between the two modes.
        binding.analyticsContinueButtonTertiary.setOnClickListener(::onContinueClick)
        binding.analyticsContinueButtonPrimary.setOnClickListener(::onSkipClick)
        binding.analyticsSwitch.apply {
            // The checked state is set before the listener is attached, so restoring the stored
            // value neither writes it back nor triggers updateContinueButtons.
            isChecked = viewModel.isAnalyticsEnabled()
            setOnCheckedChangeListener(::onAnalyticsSwitchChanged)
        }
        binding.technologiesSwitch.apply {
            isChecked = viewModel.isTechnologiesEnabled()
            setOnCheckedChangeListener(::onTechnologiesSwitchChanged)
        }

        if (isOpenedFromAppSettings) {
            binding.toolbar.apply {
                setNavigationIcon(R.drawable.ic_toolbar_back)
                setNavigationOnClickListener(::onBackNavigationClick)
            }
            // GONE also drops the button's layout space, unlike the INVISIBLE used in onboarding
            // mode.
            binding.analyticsContinueButtonTertiary.visibility = View.GONE
        }
    }

    private fun onAnalyticsSwitchChanged(buttonView: CompoundButton, checked: Boolean) {
        viewModel.setAnalyticsEnabled(checked)

        if (!isOpenedFromAppSettings) {
            updateContinueButtons()
        }
    }

    private fun onTechnologiesSwitchChanged(buttonView: CompoundButton, checked: Boolean) {
        viewModel.setTechnologiesEnabled(checked)

        if (!isOpenedFromAppSettings) {
            updateContinueButtons()
        }
    }

    /**
     * Repeated switch changes leave the same state, so calling this more than once changes
     * nothing. INVISIBLE keeps the tertiary button's space, so the layout does not shift when the
     * primary button appears.
     */
    private fun updateContinueButtons() {
        binding.analyticsContinueButtonTertiary.visibility = View.INVISIBLE
        binding.analyticsContinueButtonPrimary.visibility = View.VISIBLE
    }

    private fun bindLinkText(textView: TextView, linkText: String, link: String) {
        textView.addClickableLink(linkText) {
            openExternalLink(link)
        }
    }

    private fun onContinueClick(view: View) {
        navigate(R.id.action_analytics_consent_fragment_to_welcome_fragment)
    }

    private fun onSkipClick(view: View) {
        navigate(R.id.action_analytics_consent_fragment_to_welcome_fragment)
    }

    private fun onBackNavigationClick(view: View) {
        // Hand the back press to the activity when navigation cannot handle it
        if (!findNavController().navigateUp()) {
            requireActivity().onBackPressed()
        }
    }

    companion object
}
