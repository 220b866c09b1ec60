/*
 * Shows the products overview as a Compose screen inside a navigation fragment, turning the
 * screen's user actions into tracking calls and navigation. The view model's state is collected
 * and rendered by ProductsScreen, which reports each action back through onAction. Every action
 * builds its NavDirections through ProductsNavigation and passes them to navigate or safeNavigate.
 * Load failures come separately on the events stream, observed once views are ready.
 */
package com.solvevia.banking.products.overview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.products.signup.ProductSignupTracker
import app.screen.composeIntoFragment
import com.solvevia.banking.base.navigation.BrokerOnboardingStartDestination
import com.solvevia.banking.base.navigation.createFadeAnimations
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import app.products.ProductEvent
import app.products.ProductsResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import products.overview.ui.ProductsScreen
import products.overview.ui.ProductsViewModel
import app.di4.getOrCreateScope

internal class ProductsFragment : BaseNavigationFragment() {

    /**
     * The view model gets the id of the "USER_SESSION" scope (created if it does not exist yet)
     * when it is first created, not when the fragment is constructed.
     */
    val viewModel: ProductsViewModel by viewModel(parameters = { parametersOf(getOrCreateScope("USER_SESSION").id) })
    /**
     * Injected lazily by Koin; only the two web-view actions use it, to record the click before
     * navigating.
     */
    private val presenter: ProductSignupTracker by inject()

    override fun onPostViewsReady() {
        // One-off results come through events, separately from the screen state, so a load failure
        // shows its error once rather than being re-rendered from state.
        observeNonNull(viewModel.events, ::handleEffect)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // Reading value here recomposes the screen on each new state, and collection pauses
            // while the fragment's lifecycle is below STARTED.
            val state = viewModel.state.collectAsStateWithLifecycle().value
            ProductsScreen(state, ::onAction)
        }
    }

    private fun onAction(action: ProductEvent) {
        when (action) {
            is ProductEvent.OnItemClick -> {
                // Tracking runs before navigation, so the click is recorded even if navigate
                // throws.
                presenter.trackProductContent(action.type)
                val destination = ProductsNavigation.toWebView(action.url, WebSsoMethod.WebBanking)
                navigate(destination)
            }
            is ProductEvent.OnButtonClick -> {
                presenter.trackMoreSsoClicked()
                // Here action.url is a string resource id resolved against the fragment's
                // resources, whereas OnItemClick already carries the URL text.
                val url = getString(action.url)
                val destination = ProductsNavigation.toWebView(url, WebSsoMethod.WebBanking)
                navigate(destination)
            }
            is ProductEvent.OnCashbackClick -> {
                // Enrolled users go to the primary destination and all others to the fallback;
                // both are action-only directions without arguments.
                val destination = if (action.isUserEnrolled) {
                    ProductsNavigation.toPrimaryDestination()
                } else {
                    ProductsNavigation.toFallbackDestination()
                }
                navigate(destination)
            }
            ProductEvent.NavigateToBrokerAccountCreation -> {
                // Only this broker case uses plain navigate; the three red cases below use
                // safeNavigate with fade animations and differ only in their start destination.
                val destination = ProductsNavigation.toDalbeRel(BrokerOnboardingStartDestination.WELCOME)
                navigate(destination)
            }
            ProductEvent.NavigateToRedCaseReferenceAccount -> {
                val destination = ProductsNavigation.toDalbeRel(BrokerOnboardingStartDestination.NO_REFERENCE_ACCOUNT)
                safeNavigate(destination, createFadeAnimations())
            }
            ProductEvent.NavigateToRedCaseAddress -> {
                val destination = ProductsNavigation.toDalbeRel(BrokerOnboardingStartDestination.RESIDENCY_INELIGIBLE)
                safeNavigate(destination, createFadeAnimations())
            }
            ProductEvent.NavigateToRedCaseUSResidency -> {
                val destination = ProductsNavigation.toDalbeRel(BrokerOnboardingStartDestination.US_RESIDENCY)
                safeNavigate(destination, createFadeAnimations())
            }
        }
    }

    private fun handleEffect(effect: ProductsResult) {
        // Only LoadFailed is handled, and its error goes to the base class's showError.
        when (effect) {
            is ProductsResult.LoadFailed -> {
                showError(error = effect.error)
            }
        }
    }
}
