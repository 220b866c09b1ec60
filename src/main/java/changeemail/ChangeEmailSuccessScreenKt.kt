/*
 * Shows the success screen after an email change: a Lottie animation above a centred title and
 * description, with a close button in the bottom bar. StellaScaffold hands its scroll state to
 * both the top bar from ChangeEmailSuccessSingletons and the bottom bar. It also gives the content
 * column its inner padding and the same scroll state. Composition and progress are read through
 * delegated state, so the screen recomposes as the animation loads and advances.
 */
package changeemail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.Theme
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvevia.banking.R
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun ChangeEmailSuccessScreen(onCloseClick: () -> Unit) {
    // The composition loads from the raw resource asynchronously and stays null until loaded.
    // While it is null, LottieAnimation below draws nothing.
    val composition by
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.profile_email_success))
    // By default progress runs from 0 to 1 over a single play of the composition. It is handed to
    // LottieAnimation as a lambda so the value is read at draw time.
    val progress by
        animateLottieCompositionAsState(composition)
    // The top bar and bottom bar receive the scaffold's scroll state, while the content receives
    // both the inner padding and that state.
    StellaScaffold(
        topBar = ChangeEmailSuccessSingletons.screenLambda,
        bottomBar = { stellaScrollState ->
            StellaBottomBar(
                stellaScrollState = stellaScrollState,
            ) {
                // The button fills the bar width and only invokes onCloseClick. Each element
                // carries a fixed test tag so UI tests can find it by name.
                Button(
                    text=
                    stringResource(
                        StringIds.closeButton), buttonType=ButtonTypes.medium, color=ButtonColors.primary,
                    onClick=onCloseClick, modifier=
                    Modifier.fillMaxWidth().testTag("ChangeEmailSuccess_button_view")
                    )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                paddingValues = innerPadding,
                stellaScrollState = stellaScrollState,
                verticalArrangement=
                Arrangement.spacedBy(Theme.dimens.spacing),
                horizontalAlignment=Alignment.CenterHorizontally,
                content={
                    LottieAnimation(
                        composition=composition,
                        progress={ progress
                        },
                        modifier=
                        Modifier.width(288.dp).height(228.dp)
                            .testTag("ChangeEmailSuccess_lottieAnimation_view")
                        )
                    Text(
                        text=
                        stringResource(StringIds.title),
                        modifier=Modifier.testTag("ChangeEmailSuccess_title_view"),
                        color=Theme.colors.titleColor,
                        textAlign=TextAlign.Center,
                        style=Theme.typography.title
                        )
                    Text(
                        text=
                        stringResource(StringIds.description),
                        modifier=Modifier.testTag("ChangeEmailSuccess_description_view"),
                        color=Theme.colors.descriptionColor,
                        textAlign=TextAlign.Center,
                        style=Theme.typography.body
                        )
                }
                )
        }
        )
}
