/*
 * Hosts a nested navigation graph inside this screen's container and chooses its start screen from
 * the navigation arguments. The nested screens receive this fragment's own arguments.
 */
package com.solvevia.banking.broker.presentation.aiporderdialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.zenvirix.AipOrderDialogFragmentArgs
import app.base.BaseNavigationFragment
import resources.R

internal class AipOrderDialogFragment : BaseNavigationFragment(R.layout.screen_aip_order) {

    /**
     * Typed navigation arguments of this fragment; both start-screen checks read its zenviRixData.
     */
    private val viewModel by navArgs<AipOrderDialogFragmentArgs>()

    /**
     * Lazy because the NavHostFragment only exists in the child fragment manager once the layout
     * is inflated. The cast throws if the container holds anything else.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.navigationFragmentContainer) as NavHostFragment).navController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nested graph starts at a different screen depending on the order data
        navController.navInflater.inflate(R.navigation.navigation_aip_dialog).apply {
            // experienceInfoIncomplete takes precedence over changeOrder; with neither set, the
            // graph keeps its own start screen.
            when {
                viewModel.zenviRixData.experienceInfoIncomplete -> setStartDestination(R.id.experienceInfoFragment)
                viewModel.zenviRixData.changeOrder -> setStartDestination(R.id.dordeDexFragment)
            }
            // Passing this fragment's arguments makes them the start screen's arguments.
            navController.setGraph(this, this@AipOrderDialogFragment.arguments)
        }
    }
}
