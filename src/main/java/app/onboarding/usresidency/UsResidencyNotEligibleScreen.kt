/*
 * Shows the US residency not-eligible screen: a scaffold whose top bar has the title and a back
 * button, and whose content comes from ComposableSingletons.
 */
package app.onboarding.usresidency

import androidx.compose.runtime.Composable
import androidx.activity.compose.BackHandler
import resources.R
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.topBar

@Composable
fun UsResidencyNotEligibleScreen(
    onBack: () -> Unit,
) {
    // The system back gesture and the top bar button both call onBack, so either way leaves the
    // screen by the same path.
    BackHandler(onBack = { onBack() })
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = ComposableSingletons.iconLambda,
                navigationIcon = {
                    StellaTopBarButton(
                        iconRes = R.drawable.ic_back,
                        onClick = onBack,
                    )
                },
            )
        },
        content = ComposableSingletons.scaffoldLambda,
    )
}
