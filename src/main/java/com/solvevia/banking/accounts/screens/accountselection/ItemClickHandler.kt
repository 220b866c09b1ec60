/*
 * Turns the fragment's item click callback into a one-argument function of a list item, with the
 * fragment bound as receiver.
 */
package com.solvevia.banking.accounts.screens.accountselection

import listadapter.ListItemModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ItemClickHandler(fragment: AccountSelectionFragment) :
    FunctionReferenceImpl(
        1,
        fragment,
        AccountSelectionFragment::class.java,
        "onItemClick",
        "onItemClick(Lcom/solvevia/banking/uilibrary/listadapter/ListItemModel;)V",
        0
    ),
    Function1<ListItemModel, Unit> {
    override fun invoke(p1: ListItemModel) = handleItemClick(p1)

    fun handleItemClick(model: ListItemModel) {
        // The cast holds because the constructor always supplies the fragment as receiver.
        AccountSelectionFragment.onItemClick(receiver as AccountSelectionFragment, model)
    }
}
