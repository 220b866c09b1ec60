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
import com.solvevia.banking.base.navigation.DalbeRelStartDestination
import com.solvevia.banking.base.navigation.createFadeAnimations
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.products.overview.ui.model.ProductsAction
import app.products.ProductsResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import products.overview.ui.ProductsScreen
import products.overview.ui.ProductsViewModel
import session.sessionScope

internal class ProductsFragment : BaseNavigationFragment() {

    /**
     * The session is read from the "USER_SESSION" scope when the view model is first created, not
     * when the fragment is constructed.
     */
    val viewModel: ProductsViewModel by viewModel(parameters = { parametersOf(sessionScope("USER_SESSION").session) })
    private val presenter: ProductSignupTracker by inject()

    override fun onPostViewsReady() {
        // One-off results come through events, separately from the screen state, so a load failure
        // shows its dialog once rather than being re-rendered from state.
        observeNonNull(viewModel.events, ::handleEffect)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // Collection pauses while the fragment is below STARTED, so state changes in the
            // background do not recompose the screen.
            val state = viewModel.state.collectAsStateWithLifecycle().value
            ProductsScreen(state, ::onAction)
        }
    }

    private fun onAction(action: ProductsAction) {
        when (action) {
            is ProductsAction.OnItemClick -> {
                // Tracking is recorded before navigating, so the click is counted even if
                // navigation fails.
                presenter.trackProductContent(action.type)
                val destination = ProductsNavigation.toWebView(action.url, WebSsoMethod.WebBanking)
                navigate(destination)
            }
            is ProductsAction.OnButtonClick -> {
                presenter.trackMoreSsoClicked()
                // Here url is a string resource id that is resolved to text, unlike OnItemClick,
                // which carries the URL itself.
                val url = getString(action.url)
                val destination = ProductsNavigation.toWebView(url, WebSsoMethod.WebBanking)
                navigate(destination)
            }
            is ProductsAction.OnCashbackClick -> {
                // Enrolled users go to the primary destination. Everyone else goes to the
                // fallback.
                val destination = if (action.isUserEnrolled) {
                    ProductsNavigation.toPrimaryDestination()
                } else {
                    ProductsNavigation.toFallbackDestination()
                }
                navigate(destination)
            }
            ProductsAction.NavigateToBrokerAccountCreation -> {
                val destination = ProductsNavigation.toDalbeRel(DalbeRelStartDestination.WELCOME)
                navigate(destination)
            }
            // Red-case entries into broker onboarding use fade animations. Account creation above
            // uses the default transition.
            ProductsAction.NavigateToRedCaseReferenceAccount -> {
                val destination = ProductsNavigation.toDalbeRel(DalbeRelStartDestination.NO_REFERENCE_ACCOUNT)
                navigate(destination, createFadeAnimations())
            }
            ProductsAction.NavigateToRedCaseAddress -> {
                val destination = ProductsNavigation.toDalbeRel(DalbeRelStartDestination.RESIDENCY_INELIGIBLE)
                navigate(destination, createFadeAnimations())
            }
            ProductsAction.NavigateToRedCaseUSResidency -> {
                val destination = ProductsNavigation.toDalbeRel(DalbeRelStartDestination.US_RESIDENCY)
                navigate(destination, createFadeAnimations())
            }
        }
    }

    private fun handleEffect(effect: ProductsResult) {
        when (effect) {
            is ProductsResult.LoadFailed -> {
                // LoadFailed is the only result handled, so a new ProductsResult subtype needs a
                // branch here.
                showErrorDialog(error = effect.error)
            }
        }
    }
}
