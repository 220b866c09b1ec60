/*
 * Shows the products list as a Compose screen and turns its user actions into navigation. State is
 * collected inside the composition. URL effects from observeNavigation are handled separately in
 * setupObservers. An injected store carries the selected product to the next screen: OpenProduct
 * saves the product before opening the web view, and OpenLink clears the store first. The store
 * therefore holds a product only after the last web view was opened for a product.
 */
package com.solvevia.banking.products.overview.screens.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.products.overview.screens.products.state.ProductsEffect
import com.solvevia.banking.products.overview.screens.products.state.ProductsViewAction
import composeview.composeView
import flows.collectWithLifecycle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import scope.requireScope
import screen.ProductsScreen
import store.ProductsStore
import viewmodel.ProductsViewModel

internal class ProductsFragment : BaseFragment() {

    // The view model is created with the id of the user session scope.
    val viewModel: ProductsViewModel by viewModel {
        parametersOf(requireScope("USER_SESSION").id)
    }
    private val store: ProductsStore by inject()

    override fun setupObservers() {
        // Only OpenUrlEffect is handled; any other effect emitted on this flow is dropped here.
        collectWithLifecycle(viewModel.observeNavigation()) { effect ->
            if (effect is ProductsEffect.OpenUrlEffect) {
                openUrl(effect.url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeView {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // the screen resumes from the latest state value.
        val state by viewModel.observeState().collectAsStateWithLifecycle()
        ProductsScreen(state = state, onAction = ::onAction)
    }

    private fun onAction(action: ProductsViewAction) {
        when (action) {
            is ProductsViewAction.OpenProduct -> {
                store.saveProduct(action.product)
                // Both web view routes use WebSsoMethod.WebBanking; only the URL source differs,
                // with a URL here and a string resource for OpenLink.
                navigate(ProductsFragmentDirections.actionToWebView(action.url, WebSsoMethod.WebBanking))
            }
            is ProductsViewAction.OpenLink -> {
                // Clears any product saved by an earlier OpenProduct.
                store.clear()
                navigate(
                    ProductsFragmentDirections.actionToWebView(getString(action.urlRes), WebSsoMethod.WebBanking),
                )
            }
            is ProductsViewAction.AddProductClicked -> {
                // hasProducts picks the target: true opens the product offers, false opens the
                // add-product flow.
                if (action.hasProducts) {
                    navigate(ProductsFragmentDirections.actionToProductOffers())
                } else {
                    navigate(ProductsFragmentDirections.actionToAddProduct())
                }
            }
            ProductsViewAction.CreateDirectAccountClicked ->
                navigate(ProductsFragmentDirections.actionToCreateDirectAccount())
            ProductsViewAction.ArchiveClicked -> navigate(ProductsFragmentDirections.actionToArchive())
            // These two actions need no work in the fragment and are deliberately no-ops.
            ProductsViewAction.Refresh, ProductsViewAction.ProductCategoryClicked -> Unit
        }
    }
}
