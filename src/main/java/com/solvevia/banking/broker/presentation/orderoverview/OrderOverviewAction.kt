package com.solvevia.banking.broker.presentation.orderoverview

import com.solvevia.banking.uilibrary.listadapter.ListItemAction

/**
 * Actions emitted by the list items of the order overview.
 */
sealed class OrderOverviewAction : ListItemAction {

    /**
     * Submits the order through the view model.
     */
    object RefreshAction : OrderOverviewAction()

    /**
     * Opens the single sign-on web page.
     */
    object ShowSsoMessageAction : OrderOverviewAction()

    /**
     * Shows the details of the order.
     */
    object ShowDetailsAction : OrderOverviewAction()

    /**
     * Shows the info.
     */
    object ShowInfoAction : OrderOverviewAction()

    /**
     * Closes the order overview.
     */
    object CloseAction : OrderOverviewAction()
}
