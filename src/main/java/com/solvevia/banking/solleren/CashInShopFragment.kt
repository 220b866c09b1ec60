/*
 * Runs a cash-in-at-shop flow inside one fragment by hosting a Compose navigation graph with
 * amount, barcode and onboarding screens. The start screen depends on whether onboarding was seen
 * and whether the arguments carry a barcode. Each screen reports navigation actions and errors
 * back through callbacks, and the fragment sends them to the inner graph, the outer fragment
 * navigation, a browser tab or a snackbar. The fragment view model holds the onboarding flag and
 * the current deposit, so a deposit has to be stored before the barcode screen's view model is
 * created.
 */
package com.solvevia.banking.solleren

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import solleren.barcode.CashInShopBarcodeViewModel
import barcode.view.barcodeScreen as CashInShopBarcodeScreen
import app.base.BaseNavigationFragment
import solleren.AmountFormatterStrings
import app.cyrator.CashInShopFragmentArgs
import app.cyrator.CashInShopViewModel
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.solleren.data.DepositNotReadyException
import app.navigation4.Destination as CashInShopNavigationAction
import app.screen.composeIntoFragment
import app.customtabs.CustomTabsLauncher
import obvera.CashDepositViewModel
import galtetix.CashInAmountScreen
import cashin.onboarding.CashInShopOnboardingViewState as OnboardingViewState
import app.solleren.onboarding.CashInShopOnboardingScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.solleren.di.CashInShopRoutes
import app.di4.getOrCreateScope
import app.snackbar.AppSnackbar
import app.log.TrackingDispatcher

class CashInShopFragment : BaseNavigationFragment() {

    private val customTabsLauncher: CustomTabsLauncher by inject()
    /**
     * The view model is built with the id of the USER_SESSION scope, which is created if it does
     * not exist yet.
     */
    private val viewModel by viewModel<CashInShopViewModel>(
        parameters = { parametersOf(getOrCreateScope("USER_SESSION").id) }
    )
    private val args by navArgs<CashInShopFragmentArgs>()

    /**
     * Holds the inner graph's controller. It is null before the first composition and after the
     * view is destroyed, and then navigate() does nothing and back handling goes straight to the
     * fragment navigation.
     */
    private var navController: NavHostController? = null

    // Pops the inner compose back stack first, then falls back to the fragment's navigation.
    override fun isBackHandled(): Boolean = navController?.popBackStack() == true || findNavController().navigateUp()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field stops later back presses and navigation calls from reaching a
        // controller whose composition is gone.
        navController = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // rememberNavController keeps the same controller across recompositions, so assigning
            // it each time stores the same instance again.
            val navHostController = rememberNavController().also { navController = it }
            val cashInOnboardingViewState: OnboardingViewState by viewModel.onboarding.collectAsStateWithLifecycle()

            // Onboarding comes first: if it has not been seen, the flow starts at IntroScreen even
            // when hasBarcode is true. Once it has been seen, hasBarcode true starts at
            // BarcodeScreen and false starts at AmountScreen.
            val startRoute = when {
                !cashInOnboardingViewState.onboardingSeen -> CashInShopRoutes.IntroScreen
                args.hasBarcode -> CashInShopRoutes.BarcodeScreen
                else -> CashInShopRoutes.AmountScreen
            }

            NavHost(navHostController, startRoute) {
                composable<CashInShopRoutes.AmountScreen> {
                    val viewModel: CashDepositViewModel =
                        koinViewModel(parameters = { parametersOf(args.accountId) })
                    CashInAmountScreen(
                        viewModel = viewModel,
                        onNavigationAction = { onNavigationAction(it) },
                        onError = { handleError(it, it is DepositNotReadyException) },
                    )
                }
                composable<CashInShopRoutes.IntroScreen> {
                    CashInShopOnboardingScreen(
                        onLinkClicked = { },
                        onNavigationAction = { onNavigationAction(it) },
                        isConsentScreen = false,
                        route = CashInShopRoutes.IntroScreen
                    )
                }
                composable<CashInShopRoutes.BarcodeScreen> {
                    val viewModel: CashInShopBarcodeViewModel =
                        koinViewModel(parameters = {
                            parametersOf(
                                getOrCreateScope("USER_SESSION").id,
                                args.accountId,
                                this@CashInShopFragment.viewModel.deposit.value
                            )
                        })
                    CashInShopBarcodeScreen(
                        viewModel = viewModel,
                        onNavigationAction = { onNavigationAction(it) },
                        onError = { handleError(it.error, it.navigateBack) },
                    )
                }
                composable<CashInShopRoutes.IntroPartnerScreen> {
                    CashInShopOnboardingScreen(
                        onLinkClicked = { onLinkClicked(it) },
                        onNavigationAction = { onNavigationAction(it) },
                        isConsentScreen = false,
                        route = CashInShopRoutes.IntroPartnerScreen
                    )
                }

                composable<CashInShopRoutes.IntroConsentScreen> {
                    CashInShopOnboardingScreen(
                        onLinkClicked = { onLinkClicked(it) },
                        onNavigationAction = {
                            viewModel.setOnboardingSeen(true)
                            onNavigationAction(it)
                        },
                        isConsentScreen = true,
                        route = CashInShopRoutes.IntroConsentScreen
                    )
                }
            }
        }
    }

    private fun handleError(
        error: Throwable,
        shouldNavigateBack: Boolean,
    ) {
        // A deposit that is not ready clears the view model's held work and shows an informational
        // message instead of the generic error.
        if (error is DepositNotReadyException) {
            viewModel.disposeAll()
            showMessage(
                getString(AmountFormatterStrings.depositNotReady),
                AppSnackbar.Style.INFORMATION
            )
        } else showError(error)
        // Going back uses the same inner-first, then fragment, chain as the system back press.
        if (shouldNavigateBack) isBackHandled()
    }

    private fun onLinkClicked(
        @StringRes res: Int,
    ) {
        // The string resource itself holds the URL, which is opened in a custom tab.
        customTabsLauncher.launchUrl(requireContext(), Uri.parse(getString(res)))
    }

    private fun onNavigationAction(
        navigationAction: CashInShopNavigationAction
    ) = when (navigationAction) {
        is CashInShopNavigationAction.Back -> {
            // A deleted deposit shows a confirmation snackbar before the flow goes back.
            if (navigationAction.isDeleted) {
                showMessage(
                    getString(AmountFormatterStrings.deleted),
                    AppSnackbar.Style.INFORMATION
                )
            }
            isBackHandled()
        }

        is CashInShopNavigationAction.ToMap -> onLinkClicked(AmountFormatterStrings.map)

        is CashInShopNavigationAction.ToMfaBlocked -> findNavController().navigateToDirections(
            CashInShopFragmentDirections.actionToMfaBlocked()
        )

        is CashInShopNavigationAction.ToBarcode -> {
            // Stored first so the barcode view model, created when its route composes, gets this
            // deposit.
            viewModel.setDeposit(navigationAction.deposit)
            navigate(navigationAction.route, navigationAction.canNavigateBack)
        }

        else -> navigate(navigationAction.route, navigationAction.canNavigateBack)
    }

    private fun navigate(
        route: CashInShopRoutes,
        canNavigateBack: Boolean,
    ) {
        // NoneRoute is never navigated to; it is reported as an error event, and the flow stays
        // where it is.
        if (route == CashInShopRoutes.NoneRoute) {
            TrackingDispatcher.track(
                TrackingDispatcher.ErrorEvent(null, Exception("unexpected cash in shop destination: ${route}"))
            )
        } else {
            navController?.navigate(route) {
                // Avoids stacking a second copy when the route is already on top.
                launchSingleTop = true
                if (!canNavigateBack) {
                    // When canNavigateBack is false, the navigation also pops inclusively up to
                    // destination 0 before the route is pushed.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        }
    }
}
