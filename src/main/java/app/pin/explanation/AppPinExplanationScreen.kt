/*
 * Builds the PIN explanation screen by filling the scaffold's top-bar and content slots with
 * lambdas that are top-level values in this package. The scaffold passes a scroll state into the
 * top-bar lambda, and the back button reports taps only through the caller's callback.
 */
package app.pin.explanation

import androidx.compose.runtime.Composable
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar

@Composable
fun AppPinExplanationScreen(onToolbarNavigateBack: () -> Unit) {
    StellaScaffold(
        topBar = { scrollState ->
            topBar(
                stellaScrollState = scrollState,
                title = headerLambda,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
        content = scrollContentLambda,
    )
}
