package app.pin.explanation

import androidx.compose.runtime.Composable
import stella.StellaScaffold
import stellatopbar.StellaTopBarBackButton
import stellatopbar.topBar

@Composable
fun AppPinExplanationScreen(onToolbarNavigateBack: () -> Unit) {
    // Only the back action is passed in; the title and body are shared top-level lambdas.
    StellaScaffold(
        topBar = { scrollState ->
            topBar(
                scrollState = scrollState,
                title = headerLambda,
                navigation = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
        content = scrollContentLambda,
    )
}
