/*
 * Turns the fragment's item action callback into a two-argument function of a list item and an
 * action. The reference metadata names the fragment as the bound receiver.
 */
package com.solvevia.banking.accounts.screens.accountselection

import listadapter.ListItemAction
import listadapter.ListItemModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

private class ItemActionHandler(fragment: AccountSelectionFragment) :
    FunctionReferenceImpl(
        2,
        fragment,
        AccountSelectionFragment::class.java,
        "onItemActionClick",
        "onItemActionClick(Lcom/solvevia/banking/uilibrary/listadapter/ListItemModel;Lcom/solvevia/banking/uilibrary/listadapter/ListItemAction;)V",
        0
    ),
    Function2<ListItemModel, ListItemAction, Unit> {
    override fun invoke(p1: ListItemModel, p2: ListItemAction) = handleItemAction(p1, p2)

    fun handleItemAction(model: ListItemModel, action: ListItemAction) {
        // The cast holds because the constructor passes the fragment as receiver, and the fragment
        // goes first to onItemAction.
        AccountSelectionFragment.onItemAction(receiver as AccountSelectionFragment, model, action)
    }
}
