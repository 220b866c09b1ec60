/*
 * Drives the broker onboarding flow as a Navigation 3 back stack whose first key is chosen from
 * the given start destination. Each entry renders one screen and wires its callbacks to push a
 * key, pop the top key, or leave the flow through onBackToProducts, showError or toWebView. Pushes
 * and pops use the shared forward and pop transitions, while the three dead-end screens carry
 * their own transition metadata. Data chosen on the tax screen travels forward inside the
 * NationalId key, which then supplies its view model's parameters.
 */
package broker.onboarding.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import app.text3.Text
import com.solvevia.banking.base.navigation.BrokerOnboardingStartDestination
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import common.CodeConstants
import app.dalberel.BrokerOnboardingInfoScreen
import model.isInvalid
import valdelix.NationalIdViewModel
import valdelix.NationalIdScreen
import ixlatix.NoAccountScreen
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import broker.onboarding.reference.referenceAccountScreen
import onboarding.residency.compose.ResidencyNotEligibleScreen
import app.taxinfo.BrokerOnboardingTaxScreen
import transitions.forwardTransition
import transitions.popTransition
import transitions.transitionMetadata
import app.onboarding.usresidency.UsResidencyNotEligibleScreen
import app.welcome.BrokerOnboardingWelcomeScreen

@Suppress("CyclomaticComplexMethod")
@Composable
internal fun BrokerOnboardingNavigation(
    destination: BrokerOnboardingStartDestination,
    onBackToProducts: () -> Unit,
    showError: (Int) -> Unit,
    toWebView: (Int, WebSsoMethod?) -> Unit,
) {
    // The when is exhaustive over the enum, so adding a start destination fails compilation until
    // it is mapped to a key here.
    val startScreen = when (destination) {
        BrokerOnboardingStartDestination.WELCOME -> WelcomeDestination
        BrokerOnboardingStartDestination.US_RESIDENCY -> UsResidency
        BrokerOnboardingStartDestination.NO_REFERENCE_ACCOUNT -> NoAccount
        BrokerOnboardingStartDestination.RESIDENCY_INELIGIBLE -> ResidencyIneligible
    }
    // The stack starts with this single key and is remembered across recompositions, so a changed
    // destination argument does not reset it.
    val backStack = rememberNavBackStack(startScreen)
    val entryProvider = entryProvider<NavKey> {
        entry<WelcomeDestination> {
            BrokerOnboardingWelcomeScreen(
                onContinue = { backStack.add(Info) },
                onBack = onBackToProducts,
            )
        }
        // Info branches on whether a reference account exists: true pushes ReferenceAccount first,
        // false skips straight to Tax.
        entry<Info> {
            BrokerOnboardingInfoScreen(
                onContinue = { hasReferenceAccount: Boolean ->
                    if (hasReferenceAccount) {
                        backStack.add(ReferenceAccount)
                    } else {
                        backStack.add(Tax)
                    }
                },
                onBack = { backStack.removeLastOrNull() },
                onClose = onBackToProducts,
                showError = { showError(CodeConstants.ERROR) },
            )
        }
        entry<ReferenceAccount> {
            referenceAccountScreen(
                showError = { showError(CodeConstants.ERROR) },
                onChooseReferenceAccount = { backStack.add(Tax) },
                onBack = { backStack.removeLastOrNull() },
                onClose = onBackToProducts,
            )
        }
        // Tax is reached either directly from Info or after a reference account is chosen, so
        // popping returns to whichever screen pushed it.
        entry<Tax> {
            BrokerOnboardingTaxScreen(
                onBack = { backStack.removeLastOrNull() },
                onNavigateToUsInformation = { toWebView(CodeConstants.TAX_WEB_VIEW, null) },
                onNavigateToChangeTax = {},
                onNavigateToUsError = { backStack.add(UsResidency) },
                onNavigateToNextScreen = { confirmed: Boolean?, selection: Text? ->
                    if (confirmed != null) {
                        // A null confirmed value does nothing at all, while a present confirmation
                        // with a missing or invalid selection shows the generic error instead of
                        // advancing.
                        if (selection != null && !selection.isInvalid()) {
                            backStack.add(NationalId(selection, confirmed))
                        } else {
                            showError(CodeConstants.ERROR)
                        }
                    }
                },
                onCloseOnboarding = onBackToProducts,
                onShowError = { showError(CodeConstants.ERROR) },
            )
        }

        // These three entries are dead ends: their back and close actions leave the whole flow
        // rather than popping the stack.
        entry<UsResidency>(metadata = transitionMetadata()) {
            UsResidencyNotEligibleScreen(onBack = onBackToProducts)
        }
        entry<NoAccount>(metadata = transitionMetadata()) {
            NoAccountScreen(
                onCreateAccount = { toWebView(CodeConstants.NO_REFERENCE_ACCOUNT_WEB_VIEW, WebSsoMethod.WebBanking) },
                onBack = onBackToProducts,
            )
        }
        entry<ResidencyIneligible>(metadata = transitionMetadata()) {
            // Once the web view has been opened, the next composition returns to the products.
            val showWebView = rememberSaveable { mutableStateOf(false) }
            // Resetting the flag right after leaving stops later compositions from calling
            // onBackToProducts again, and rememberSaveable keeps the flag across recreation while
            // the web view is open.
            if (showWebView.value) {
                onBackToProducts()
                showWebView.value = false
            }
            ResidencyNotEligibleScreen(
                onLinkClick = {
                    showWebView.value = true
                    toWebView(CodeConstants.RESIDENCY_INELIGIBLE_WEB_VIEW, WebSsoMethod.WebBanking)
                },
                onClose = onBackToProducts,
            )
        }
        // The view model is built from the key's own isOptional and country fields, so each
        // NationalId key carries everything the screen needs.
        entry<NationalId> {
            val viewModel: NationalIdViewModel =
                koinViewModel { parametersOf(it.isOptional, it.country) }
            val state by viewModel.state.collectAsStateWithLifecycle()
            NationalIdScreen(
                state = state,
                onBack = { backStack.removeLastOrNull() },
                onClose = onBackToProducts,
                onContinue = {},
                onAction = viewModel::onAction,
            )
        }
    }
    // System back and the screens' own back callbacks both pop the top key, so every pushed screen
    // returns to the one that pushed it.
    NavDisplay(
        backStack = backStack,
        onBack = { backStack.removeLastOrNull() },
        entryProvider = entryProvider,
        transitionSpec = { forwardTransition() },
        popTransitionSpec = { popTransition() },
    )
}
