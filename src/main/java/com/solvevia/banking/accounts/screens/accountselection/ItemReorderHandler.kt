/*
 * Turns the fragment's reorder callback into a one-argument function that takes a list of items,
 * with the fragment bound as receiver.
 */
package com.solvevia.banking.accounts.screens.accountselection

import listadapter.ListItemModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ItemReorderHandler(fragment: AccountSelectionFragment) :
    FunctionReferenceImpl(
        1,
        fragment,
        AccountSelectionFragment::class.java,
        "onItemReordered",
        "onItemReordered(Ljava/util/List;)V",
        0
    ),
    Function1<List<ListItemModel>, Unit> {
    override fun invoke(p1: List<ListItemModel>) = handleItemReorder(p1)

    fun handleItemReorder(items: List<ListItemModel>) {
        // The receiver is always the constructor's fragment, which goes to onItemsChanged with the
        // list.
        AccountSelectionFragment.onItemsChanged(receiver as AccountSelectionFragment, items)
    }
}
