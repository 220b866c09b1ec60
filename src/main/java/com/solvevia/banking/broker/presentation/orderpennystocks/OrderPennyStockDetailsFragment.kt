/*
 * Builds this fragment's view with composeFragmentView, giving it a toolbar title, navigation icon
 * and back handler, and OrderPennyStockDetailsView as content.
 */
package com.solvevia.banking.broker.presentation.orderpennystocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseNavigationFragment
import app.melravex.compose.OrderPennyStockDetailsView
import app.resource.DrawableRes
import app.screen.composeFragmentView
import ui.orderpennystocks.OrderPennyStockComposables

class OrderPennyStockDetailsFragment : BaseNavigationFragment() {

    /**
     * The toolbar and the content view receive the same onToolbarNavigateBack reference. The
     * content lambda passes on only its padding and ignores its second argument.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeFragmentView(
        context = requireContext(),
        title = OrderPennyStockComposables.composableLambda,
        navigationIcon = DrawableRes.navigationIcon,
        onToolbarNavigateBack = ::onToolbarNavigateBack,
    ) { padding, _ ->
        OrderPennyStockDetailsView(padding, ::onToolbarNavigateBack)
    }
}
