/*
 * Hosts the maintenance screen as a Compose view inside a fragment and shows the maintenance
 * message that comes in through the navigation arguments.
 */
package com.solvevia.banking.maintenancemode.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.screen.composeFragmentView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import maintenance.mode.ui.MaintenanceModeFragmentArgs
import maintenance.mode.ui.MaintenanceScreen
import ui2.StellaCompatibilityTheme

class MaintenanceModeFragment : BaseNavigationFragment() {
    /**
     * Despite its name, this holds the navigation arguments (MaintenanceModeFragmentArgs), not a
     * view model; they are read lazily, and maintenanceMessage is the only field used.
     */
    private val viewModel: MaintenanceModeFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeFragmentView(
        requireContext(),
        onToolbarNavigateBack = ::onToolbarNavigateBack,
    ) { paddingValues, _ ->
        StellaCompatibilityTheme {
            // Applies the padding that composeFragmentView passes to the content lambda; the
            // lambda's second parameter is ignored.
            MaintenanceScreen(
                modifier = Modifier.padding(paddingValues),
                message = viewModel.maintenanceMessage,
            )
        }
    }
}
