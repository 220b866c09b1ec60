/*
 * Hosts a nested navigation graph: once the view exists, it finds the NavHostFragment in the
 * container and sets the transfer dialog graph on it, passing this fragment's arguments to the
 * graph's start destination.
 */
package com.solvevia.banking.transfers.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import fragments.BaseNavGraphFragment
import screen.Screen
import transfers.R

/**
 * Host for the fragments of the transfer dialog.
 */
@Screen
internal class TransferDialogFragment : BaseNavGraphFragment(R.layout.fragment_transfer_dialog) {

    /**
     * Lazy so the lookup runs only after the child NavHostFragment is in place.
     */
    private val navController by lazy { navHostController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val destination = navController.navInflater.inflate(R.navigation.transfer_dialog)
        navController.setGraph(destination, arguments)
    }

    private fun navHostController() = childFragmentManager
        .findFragmentById(R.id.container)
        .let { navHostFragment -> (navHostFragment as NavHostFragment).navController }

}
