/*
 * Shows the products screen as a Compose view and connects it to its view model in both
 * directions. The view model's state feeds ProductsContent, which reports user actions back
 * through onAction, while one-off effects arrive through observeEffects and open a tab.
 */
package com.solvevia.banking.products.screens.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.ui.AppTheme
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.createComposeView
import com.solvevia.banking.products.screens.products.state.ProductsViewAction
import com.solvevia.banking.products.screens.products.state.ProductsViewEffect
import com.solvevia.banking.base.ui.observeEvents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.solvevia.banking.products.R

class ProductsFragment : BaseFragment() {
    /**
     * Koin supplies a view model scoped to this fragment.
     */
    override val viewModel: ProductsViewModel by viewModel()
    private val navigator by inject<ProductsNavigator>()

    override fun observeEffects() {
        // Open is the only effect handled, and it passes true as openTab's second argument.
        observeEvents(viewModel.effects) { effect ->
            when (effect) {
                is ProductsViewEffect.Open -> openTab(effect.url, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView(requireContext(), getString(R.string.products_title)) { paddingValues, lazyListState ->
            val state by viewModel.state.collectAsStateWithLifecycle()
            AppTheme {
                ProductsContent(paddingValues, lazyListState, ::onAction, state)
            }
        }
    }

    private fun onAction(action: ProductsViewAction) {
        when (action) {
            is ProductsViewAction.Forward -> {
                // The navigator gets the url before navigate receives arguments built from the
                // action's id.
                navigator.forward(action.url)
                navigate(WebBankingArgs.create(action.id, WebSsoMethod.WebBanking))
            }
            is ProductsViewAction.Back -> {
                navigator.back()
                // The message resource is resolved to text here, after the navigator steps back.
                navigate(WebBankingArgs.create(getString(action.messageRes), WebSsoMethod.WebBanking))
            }
        }
    }
}
