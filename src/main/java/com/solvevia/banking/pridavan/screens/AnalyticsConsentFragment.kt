/*
 * Hosts the analytics-consent Compose screen inside a fragment. It feeds the screen state
 * collected from ConsentManager's stateFlow and routes the screen's actions back: analytics and
 * diagnostics toggles go to ConsentManager setters, and link actions open a custom tab. The
 * continue action navigates to an optional destination ID taken from the fragment arguments. The
 * screen also gets a flag saying whether such a destination was supplied.
 */
package com.solvevia.banking.pridavan.screens

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import com.solvevia.banking.pridavan.screens.action.AnalyticsConsentViewAction
import app.screen.composeIntoFragment
import app.consent3.ConsentManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import pridavan.view.AnalyticsConsentScreen

class AnalyticsConsentFragment : BaseNavigationFragment() {

    private val viewModel: ConsentManager by viewModel()

    companion object {}

    /**
     * Reads the ID only when the key is present, so a missing argument yields null rather than
     * getInt's default of 0.
     */
    private val navDestinationAfterConsent: Int?
        get() = arguments?.takeIf { it.containsKey("NAV_DESTINATION_AFTER_CONSENT") }
            ?.getInt("NAV_DESTINATION_AFTER_CONSENT")

    private val hasNavDestinationAfterConsent: Boolean
        get() = arguments?.containsKey("NAV_DESTINATION_AFTER_CONSENT") == true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        // Each new state triggers recomposition; collection pauses while the fragment's lifecycle
        // is below STARTED.
        val state by viewModel.stateFlow.collectAsStateWithLifecycle()
        AnalyticsConsentScreen(
            hasNavDestinationAfterConsent,
            state,
            ::onToolbarNavigateBack,
            ::onAction
        )
    }

    private fun onAction(action: AnalyticsConsentViewAction) {
        when (action) {
            is AnalyticsConsentViewAction.OpenLink ->
                viewModel.openCustomTab(requireContext(), Uri.parse(getString(action.stringRes)))
            is AnalyticsConsentViewAction.AnalyticsToggled -> {
                viewModel.setAnalyticsEnabled(action.enabled)
            }
            is AnalyticsConsentViewAction.DiagnosticsToggled -> {
                viewModel.setDiagnosticsEnabled(action.enabled)
            }
            is AnalyticsConsentViewAction.NavigateToNextDestination ->
                navDestinationAfterConsent?.let { navigateTo(it) }
        }
    }
}
