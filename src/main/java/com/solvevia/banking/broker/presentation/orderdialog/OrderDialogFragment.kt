/*
 * Hosts the order flow in a child nav host and picks its first screen from the order data in the
 * navigation arguments before setting the graph.
 */
package com.solvevia.banking.broker.presentation.orderdialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.order.OrderDialogFragmentArgs
import com.solvevia.banking.broker.R

class OrderDialogFragment : BaseNavigationFragment(R.layout.broker_fragment_order_dialog) {
    private val viewModel: OrderDialogFragmentArgs by navArgs()

    /**
     * Lazy so the child nav host is looked up only after the layout is inflated; the cast throws
     * if none is found.
     */
    private val navController by lazy {
        childFragmentManager.findFragmentById(R.id.order_dialog_nav_host)
            .let { it as NavHostFragment }
            .navController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nested order flow starts at a different screen depending on the order data
        val graph = navController.navInflater.inflate(R.navigation.broker_order_navigation)
            .apply {
                with(viewModel.orderData) {
                    // multipleSellablePositions wins if both flags are set; with neither, the
                    // start destination from the graph XML stays.
                    when {
                        multipleSellablePositions -> setStartDestination(R.id.savingsPlanOrderTypeSelectionFragment)
                        experienceInfoIncomplete -> setStartDestination(R.id.instrumentMessageFragment)
                    }
                }
            }
        navController.setGraph(graph, arguments)
    }
}
