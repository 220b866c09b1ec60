/*
 * Shows the broker onboarding info screen. The screen reads view model state in a lifecycle-aware
 * way, shows an error once through a keyed effect and then asks the view model to reset, and draws
 * a scaffold with back and close actions at the top and a continue button at the bottom. Tapping
 * continue passes the state's multiplePrivateCheckingAccounts value to the caller when it is
 * known, and shows an error otherwise.
 */
package app.dalberel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.broker.onboarding.BrokerOnboardingInfoUiState
import app.resources.CodeConstants
import app.resources.ProductIconResources
import strings.StringResolver
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import org.koin.androidx.compose.koinViewModel
import stella.StellaScaffold

@Composable
internal fun BrokerOnboardingInfoScreen(
    viewModel: BrokerOnboardingInfoViewModel = koinViewModel(),
    onContinue: (Boolean) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    showError: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, so a screen in the background
    // does not react to state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The effect restarts only when error changes value. An error that stays true is therefore
    // shown once, not again on each recomposition.
    LaunchedEffect(uiState.error) {
        // Only true triggers the error path; any other value skips it.
        if (uiState.error == true) {
            showError()
            viewModel.resetState()
        }
    }
    // The lambda is rebuilt on each recomposition, so handleContinue sees the uiState from the
    // latest composition rather than a stale one.
    BrokerOnboardingInfoContent(
        uiState,
        { handleContinue(uiState, onContinue, showError) },
        onBack,
        onClose,
    )
}

@Composable
private fun BrokerOnboardingInfoContent(
    uiState: BrokerOnboardingInfoUiState,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    StellaScaffold(
        topBar = {
            StellaTopBar(
                stellaScrollState = it,
                title = OnboardingInfoComposables.iconLambda,
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onBack,
                    )
                },
                actions = {
                    StellaTopBarButton(
                        icon = ProductIconResources.brokerIcon,
                        onClick = onClose,
                    )
                },
            )
        },
        bottomBar = {
            StellaBottomBar(scrollState = it) {
                Button(
                    text = StringResolver.resolve(CodeConstants.label),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onContinue,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading,
                )
            }
        },
        content = OnboardingInfoComposables.scaffoldLambda,
    )
}

/**
 * Chooses between the two caller callbacks. For example, a flag of true calls onContinue(true),
 * while null calls showError and never calls onContinue.
 */
private fun handleContinue(
    uiState: BrokerOnboardingInfoUiState,
    onContinue: (Boolean) -> Unit,
    showError: () -> Unit,
) {
    val flag = uiState.multiplePrivateCheckingAccounts

    if (flag != null) {
        onContinue(flag)
    } else {
        showError()
    }
}
