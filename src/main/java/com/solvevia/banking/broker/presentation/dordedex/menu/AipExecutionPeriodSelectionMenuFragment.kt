/*
 * Shows a bottom sheet with one item per AipExecutionPeriod entry except UNKNOWN, in declaration
 * order. The preselected period from the navigation arguments is marked, and the tapped period is
 * returned through setResult.
 */
package com.solvevia.banking.broker.presentation.dordedex.menu

import app.aip.args.AipExecutionPeriodSelectionMenuFragmentArgs
import app.base.SingleChoiceMenuBottomSheetFragment
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.broker.R
import listmenu.SingleChoiceMenuItemModel
import app.broker.mapping.getExecutionPeriodResId
import androidx.navigation.NavArgsLazy as x_2

/**
 * Bottom sheet menu for selecting the execution period of the AIP.
 */
class AipExecutionPeriodSelectionMenuFragment : SingleChoiceMenuBottomSheetFragment(
    R.string.broker_aip_execution_period_selection_title,
    R.id.dordeDexFragment,
    "aip_execution_period_selection"
) {

    private val viewModel: AipExecutionPeriodSelectionMenuFragmentArgs by x_2(AipExecutionPeriodSelectionMenuFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override val menuItems
        get() = AipExecutionPeriod.entries.filterNot { it == AipExecutionPeriod.UNKNOWN }.map {
            SingleChoiceMenuItemModel(
                label = getString(requireNotNull(it.getExecutionPeriodResId())),
                onClick = { selectExecutionPeriod(it) },
                selected = it == viewModel.preselectedExecutionPeriod
            )
        }

    private fun selectExecutionPeriod(aipExecutionPeriod: AipExecutionPeriod) {
        // The enum value itself is the result, not its label.
        setResult(aipExecutionPeriod)
    }

    companion object
}
