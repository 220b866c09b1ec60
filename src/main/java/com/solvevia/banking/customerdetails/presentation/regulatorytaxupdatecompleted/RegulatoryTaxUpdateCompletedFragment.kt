/*
 * Shows the Compose completion screen for a regulatory tax update. The screen's close action and
 * the system back press both run closeFlow, which refreshes the injected view model and leaves the
 * flow.
 */
package com.solvevia.banking.customerdetails.presentation.regulatorytaxupdatecompleted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.base.BaseNavigationFragment
import app.product.RegulatoryUpdateFlows
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject
import resources2.ViewIds
import prisania.RegulatoryTaxUpdateCompletedScreen

class RegulatoryTaxUpdateCompletedFragment : BaseNavigationFragment() {

    private val viewModel: RegulatoryUpdateFlows by inject()

    private fun closeFlow() {
        viewModel.refresh()
        // With inclusive true, accountOverview is popped along with everything above it.
        findNavController().popBackStack(ViewIds.accountOverview, true)
    }

    /**
     * Returning true marks back as handled, so only closeFlow's navigation runs.
     */
    override fun isBackHandled(): Boolean {
        closeFlow()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        RegulatoryTaxUpdateCompletedScreen(
            onClose = this@RegulatoryTaxUpdateCompletedFragment::closeFlow
        )
    }
}
