/*
 * Shows a full-height bottom sheet with the broker maintenance screen inside a composed toolbar
 * view. Each time the view is created, it first writes a maintenance flag into a destination on
 * the back stack. It then renders the title and message passed in the navigation arguments.
 */
package com.solvevia.banking.broker.presentation.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseBottomSheetFragment
import broker.maintenance.BrokerMaintenanceFragmentArgs as BrokerMaintenanceArgs
import broker.maintenance.BrokerMaintenanceScreen
import app.resource.IdRes
import app.screen.composeToolbarFragmentView
import strings.StringRes
import app.banking.support.defaultString
import ui2.StellaCompatibilityTheme

class BrokerMaintenanceFragment : BaseBottomSheetFragment(fullHeight = true) {

    private val args by navArgs<BrokerMaintenanceArgs>()

    private fun navigateBack() {
        dismiss()
    }

    /**
     * getBackStackEntry throws if maintenanceResultDestination is not on the back stack, so this
     * sheet must be opened from above that destination.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reports the maintenance state to the waiting back stack entry
        findNavController().getBackStackEntry(IdRes.maintenanceResultDestination).savedStateHandle["maintenance_mode"] = true
        return composeToolbarFragmentView(
            requireContext(),
            title = "",
            onToolbarNavigateBack = ::navigateBack,
            isScrolled = true
        ) { paddingValues, lazyListState ->
            StellaCompatibilityTheme {
                // A null title falls back to the brokerMaintenanceTitle resource, and a null
                // message falls back to String.defaultString().
                val title = args.title ?: getString(StringRes.brokerMaintenanceTitle)
                val subTitle = args.message ?: String.defaultString()
                BrokerMaintenanceScreen(lazyListState, title, subTitle, paddingValues)
            }
        }
    }
}
