/*
 * Base fragment for a gate shown when experience is incomplete. The user either confirms, which
 * goes straight to navigateToNextStep, or edits, which opens a link built from a string resource
 * and the first name taken from the injected CardDetails. Editing first sets pendingNavigation.
 * When the fragment starts again after the user returns, onStart sees that flag and continues to
 * the next step, so the flag has to be set before the link opens.
 */
package com.solvevia.banking.broker.presentation.syrira

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseNavigationFragment
import banking.card.details.CardDetails
import syrira.compose.ExperienceIncompleteGateView
import app.broker.orders.IncompleteExperienceTracker
import org.koin.android.ext.android.inject
import app.resource.DrawableRes
import resource.R
import app.screen.composeToolbarFragmentView
import ui2.StellaCompatibilityTheme

abstract class ExperienceIncompleteGateFragment : BaseNavigationFragment() {

    private val viewModel: CardDetails by inject()
    private val tracker: IncompleteExperienceTracker by inject()

    /**
     * Starts false, so the first onStart does not navigate. It lives only in this instance and is
     * never written to saved state.
     */
    private var pendingNavigation = false

    /** Opens a link of the gate; the base fragment's openUrl opens links outside the app. */
    abstract fun openGateLink(url: String)

    abstract fun navigateToNextStep()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(R.string.depot_toolbar_team_title),
        navigationIcon = DrawableRes.toolbarIcon,
        onNavigationClick = ::onToolbarNavigateBack,
    ) { innerPadding, scrollState ->
        StellaCompatibilityTheme {
            ExperienceIncompleteGateView(
                paddingValues = innerPadding,
                lazyListState = scrollState,
                onConfirm = ::navigateToNextStep,
                onEdit = ::openGateUrl
            )
        }
    }

    private fun openGateUrl() {
        // The flag is set before the link opens, because leaving the screen stops the fragment and
        // the next onStart reads it.
        pendingNavigation = true
        tracker.markShown()
        val contactPersonName = viewModel.firstName
        // firstName is formatted into the URL resource as its argument.
        openGateLink(getString(R.string.experience_incomplete_call_wph_url, contactPersonName))
    }

    override fun onStart() {
        super.onStart()
        // Continues the flow once the user comes back after the URL was opened.
        if (pendingNavigation) {
            // The flag is cleared before navigating, so a later onStart does not run
            // navigateToNextStep a second time.
            pendingNavigation = false
            navigateToNextStep()
        }
    }
}
