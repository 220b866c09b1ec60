/*
 * Renders the onboarding welcome step as a scaffold. Its body comes from WelcomeScreenSingletons,
 * and its bottom bar holds two full-width buttons, Continue then the app PIN explanation. Each
 * button only forwards to the caller's callback, and the view model is used only to record that
 * the screen was seen.
 */
package app.onboarding.welcome

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import org.koin.androidx.compose.koinViewModel
import resources.ids.TextIds
import androidx.compose.ui.res.stringResource as resolveString
import stella.StellaScaffold

@Composable
fun WelcomeScreen(
	viewModel: WelcomeViewModel = koinViewModel(),
	onAppPinExplanationClicked: () -> Unit,
	onContinueClicked: () -> Unit,
) {
	// The tracking call sits in the scaffold's onFirstVisible modifier, so the welcome event is
	// sent when the screen first becomes visible rather than on each recomposition.
	StellaScaffold(
		modifier = Modifier.onFirstVisible { viewModel.trackWelcomeViewed() },
		bottomBar = { stellaScrollState ->
			StellaBottomBar(
				scrollState = stellaScrollState,
				content = {
					Button(
						text = resolveString(TextIds.continueButton),
						buttonType = ButtonTypes.medium,
						color = ButtonColors.primary,
						onClick = onContinueClicked,
						modifier = Modifier.fillMaxWidth(),
					)

					Button(
						text = resolveString(TextIds.appPinExplanationButton),
						buttonType = ButtonTypes.medium,
						color = ButtonColors.tertiary,
						onClick = onAppPinExplanationClicked,
						modifier = Modifier.fillMaxWidth(),
					)
				}
			)
		},
		content = WelcomeScreenSingletons.scaffoldContent,
	)
}
