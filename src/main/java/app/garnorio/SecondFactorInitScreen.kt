/*
 * Fills the available space with an empty box while a second-factor service starts up, then
 * reports the result through one of two callbacks. The view model supplies both the service and
 * the tracking calls, and prepare must be called before initialize.
 */
package app.garnorio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel
import status.InitResult

@Composable
fun SecondFactorInitScreen(
    modifier: Modifier = Modifier,
    viewModel: SecondFactorInitViewModel = koinViewModel(),
    onInitializationSuccess: () -> Unit,
    onInitializationFailed: () -> Unit
) {
    val context = LocalContext.current
    // Records the shown tracking event once, when the box first becomes visible.
    Box(modifier.fillMaxSize().onFirstVisible { viewModel.trackFailure() })

    // Keyed on Unit, so setup runs once each time the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.fenbeVexService.prepare()

        viewModel.fenbeVexService.initialize(context) {
            when (it) {
                // An already initialized service also counts as success, and only this branch
                // sends a tracking event.
                InitResult.SUCCESS, InitResult.ALREADY_INITIALIZED -> {
                    viewModel.trackSuccess()
                    onInitializationSuccess()
                }
                else -> onInitializationFailed()
            }
        }
    }
}
