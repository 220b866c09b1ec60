/*
 * Base fragment for a warning screen drawn in Compose inside a toolbar fragment view. Subclasses
 * supply the warning text and the step that follows confirmation. Confirming records an event
 * through the injected DepotTracker and then hands control to onContinue.
 */
package com.solvevia.banking.broker.presentation.solravex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseNavigationFragment
import app.solravex.ui.MissingExperienceView
import org.koin.android.ext.android.inject
import app.resource.DrawableRes
import resource.R
import app.screen.composeToolbarFragmentView
import app.tracking7.DepotTracker
import ui2.StellaCompatibilityTheme

abstract class MissingExperienceFragment : BaseNavigationFragment() {

    abstract val toolbarTitle: String

    abstract fun onContinue()

    /**
     * Koin resolves this lazily, so the tracker is looked up on first use, which is the first
     * confirm.
     */
    private val viewModel: DepotTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(R.string.wphg_checksum),
        navigationIcon = DrawableRes.toolbarIcon,
        onNavigationClick = ::onToolbarNavigateBack,
    ) { innerPadding, scrollState ->
        StellaCompatibilityTheme {
            // toolbarTitle fills the warning text here; the toolbar title itself comes from a
            // string resource.
            MissingExperienceView(
                warningText = toolbarTitle,
                paddingValues = innerPadding,
                lazyListState = scrollState,
                onConfirm = {
                    viewModel.trackWphgOrder()
                    onContinue()
                }
            )
        }
    }
}
