/*
 * Shows the completed screen of the regulatory update flow and ends the flow the same way whether
 * the user taps close or presses back. The injected RegulatoryUpdateFlows is refreshed first, and
 * then the back stack is popped down through the main fragment.
 */
package com.solvevia.banking.customerdetails.presentation.regulatoryupdatecompleted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.base.BaseNavigationFragment
import org.koin.android.ext.android.inject
import app.product.RegulatoryUpdateFlows
import resources.R
import app.screen.composeIntoFragment
import customerdetails.presentation.regulatoryupdatecompleted.RegulatoryUpdateCompletedScreen

class RegulatoryUpdateCompletedFragment : BaseNavigationFragment() {

    private val viewModel: RegulatoryUpdateFlows by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeIntoFragment {
            RegulatoryUpdateCompletedScreen(onClose = ::closeFlow)
        }

    private fun closeFlow() {
        viewModel.refresh()
        // Because inclusive is true, the main fragment entry is popped along with every screen
        // above it.
        findNavController().popBackStack(R.id.mainFragment, true)
    }

    /**
     * Back runs the same close path as the close button, so both exits refresh before popping;
     * returning true reports that the back press was handled here.
     */
    override fun isBackHandled(): Boolean {
        closeFlow()
        return true
    }
}
