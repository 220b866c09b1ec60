/*
 * Hosts the order-change flow as a nested navigation graph inside this fragment's child fragment
 * manager. The start destination is chosen from the order data, and this fragment's own arguments
 * are forwarded to the graph.
 */
package com.solvevia.banking.broker.presentation.changeorder

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import order.dialog.args.ChangeOrderDialogFragmentArgs
import app.base.BaseNavigationFragment
import resource.R

class ChangeOrderDialogFragment : BaseNavigationFragment(R.layout.fragment_empty) {

    private val viewModel by navArgs<ChangeOrderDialogFragmentArgs>()

    /**
     * Resolved lazily, so the child NavHostFragment is looked up once, on first use in
     * onViewCreated; the cast throws if no fragment with that id exists.
     */
    private val navController by lazy { findNavController() }

    private fun findNavController(): NavController {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHostFragment.navController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigationBuilder = navController.navInflater.inflate(R.navigation.change_order_graph)

        // When experience info is incomplete, the flow begins at the experience-info destination
        // instead of the graph's default start.
        if (viewModel.orderData.experienceInfoIncomplete) {
            navigationBuilder.setStartDestination(R.id.experience_info_destination)
        }

        navController.setGraph(navigationBuilder, arguments)
    }
}
