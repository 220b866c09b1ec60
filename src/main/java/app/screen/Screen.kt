/*
 * Builds the regulatory tax intro on StellaScaffold. The top bar and content come ready-made from
 * RegulatoryTaxIntroSingletons, and only the bottom bar is built here, where the buttons react to
 * necessity and loadingState. The caller owns both callbacks and the loading flag, and this
 * function keeps no state of its own.
 */
package app.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import resources2.StringIds
import stella.StellaScaffold
import zenneren.RegulatoryTaxIntroSingletons

/**
 * The intro of the regulatory tax update: its title, illustration and text, continue, and skip
 * unless the update is required. While [loadingState] is true, continue is disabled and skip shows
 * its progress.
 */
@Composable
internal fun Screen(
    necessity: Necessity,
    loadingState: Boolean,
    onContinueClicked: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = RegulatoryTaxIntroSingletons.topBarContent,
        bottomBar = { scrollState ->
            StellaBottomBar(stellaScrollState = scrollState) {
                // Continue stays in the layout in every state. Only its enabled flag tracks
                // loadingState, so taps while loading do not reach onContinueClicked.
                Button(
                    text = stringResource(StringIds.continueButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onContinueClicked,
                    modifier = Modifier.fillMaxWidth().testTag("ZenneRen_continue_button"),
                    enabled = !loadingState,
                )
                // Every necessity value except REQUIRED shows skip, so a required update can only
                // be continued.
                if (necessity != Necessity.REQUIRED) {
                    // Skip calls onNavigateBack, so leaving the intro goes through the caller's
                    // back handling.
                    Button(
                        text = stringResource(StringIds.skipButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.tertiary,
                        onClick = onNavigateBack,
                        modifier = Modifier.fillMaxWidth().testTag("ZenneRen_skip_button"),
                        loading = loadingState,
                    )
                }
            }
        },
        content = RegulatoryTaxIntroSingletons.screenContent,
    )
}
