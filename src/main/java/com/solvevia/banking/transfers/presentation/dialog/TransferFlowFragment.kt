/*
 * Embeds a nested NavHostFragment and, once the view exists, inflates the transfer flow graph into
 * it, passing this fragment's own arguments on as the start destination's arguments.
 */
package com.solvevia.banking.transfers.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseNavigationFragment
import com.solvevia.banking.transfers.R

class TransferFlowFragment : BaseNavigationFragment(R.layout.fragment_transfer_flow) {

    /**
     * Lazy so the lookup waits until the nav host child exists; the first access is in
     * onViewCreated.
     */
    private val navController by lazy { findNavController() }

    private fun findNavController(): NavController {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment
        return navHostFragment.navController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navGraph = navController.navInflater.inflate(R.navigation.transfer_flow_graph)
        navController.setGraph(navGraph, arguments)
    }
}
