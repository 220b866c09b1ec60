/*
 * Shows the broker onboarding welcome page. A scaffold holds a titled top bar with a back button,
 * a scrollable centered column with the welcome illustration and its texts, and a bottom bar with
 * a full-width continue button. The screen keeps no state of its own, and its two buttons only
 * invoke the caller's onBack and onContinue.
 */
package app.welcome

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import broker.BrokerIllustrationScreen
import button.Button
import button.ButtonColors
import button.ButtonTypes
import illustrations.Illustrations
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import stella.StellaScaffold
import stella.content.StellaColumn
import texts.CodeConstants

@Composable
internal fun BrokerOnboardingWelcomeScreen(
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    // The scaffold hands one scroll state to the top bar, the bottom bar and the content column,
    // so all three use the same scroll position.
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = { topBarTitleRes(CodeConstants.brokerWelcomeTopBarTitle) },
                navigationIcon = { StellaTopBarBackButton(onClick = onBack) },
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                Button(
                    text = stringResource(CodeConstants.continueButtonLabel),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onContinue,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            padding = innerPadding,
            scrollState = stellaScrollState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title, subtitle and image come from resource ids in CodeConstants and
            // Illustrations, so changes to the copy or artwork go there.
            BrokerIllustrationScreen(
                titleRes = CodeConstants.brokerWelcomeTitle,
                subtitleRes = CodeConstants.brokerWelcomeSubtitle,
                illustrationRes = Illustrations.brokerWelcome,
            )
        }
    }
}
