package com.solvevia.banking.broker.presentation.orderdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseNavigationFragment
import app.resource.DrawableRes
import app.screen.composeToolbarFragmentView
import com.solvevia.banking.broker.R
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui2.StellaCompatibilityTheme

/**
 * The first step of a sale of an instrument that the depot holds in several sellable positions (OrderDialogFragment
 * starts here): the sale goes on as an exchange order, whose market is chosen next, with the flow's order data.
 */
internal class SavingsPlanOrderTypeSelectionFragment : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeToolbarFragmentView(
            context = requireContext(),
            title = getString(R.string.broker_order_type_selection_title),
            navigationIcon = DrawableRes.toolbarNavigationIcon,
            onNavigateBack = ::onToolbarNavigateBack,
        ) { paddingValues, listState ->
            StellaCompatibilityTheme {
                LazyColumn(state = listState, contentPadding = paddingValues, modifier = Modifier) {
                    item {
                        ListItem(
                            headlineText = stringResource(R.string.broker_order_type_exchange_order),
                            supportingText = stringResource(R.string.broker_order_type_exchange_order_info),
                            testTag = "SavingsPlanOrderTypeSelection_exchange_order",
                            groupPosition = GroupPosition.ONLY,
                            onClick = ::continueWithExchangeOrder,
                        )
                    }
                }
            }
        }

    /** Goes on to the market selection with the order data the flow started with. */
    fun continueWithExchangeOrder() = navigateTo(R.id.toGalviRiaFragment, arguments)
}
