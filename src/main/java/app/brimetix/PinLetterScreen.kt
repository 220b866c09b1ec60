/*
 * Draws the pin letter screen only from a PinLetterViewState, sending user actions out through
 * callbacks instead of holding state itself. A scaffold supplies a top bar with the shared title
 * and a back button. A scrollable column shows a shimmer while content loads; otherwise it shows a
 * heading, one row per item and two full-width buttons, each of which sends a LetterPinIntent to
 * onActionHandler.
 */
package app.brimetix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.calrilio.letter.LetterPinIntent
import app.calrilio.letter.PinLetterViewState
import app.creditcards.pinletter.PinLetterItemProvider
import app.theme.Theme
import button.ButtonColors
import button.ButtonTypes
import button.Button
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer
import resources.StringRes
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

@Composable
fun PinLetterScreen(
    viewState: PinLetterViewState,
    onActionHandler: (LetterPinIntent) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = {
            StellaTopBar(
                stellaScrollState = it,
                title = ComposableSingletons.pinLetterContent,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
    ) { innerPadding, scrollState ->

        StellaColumn(
            contentPadding = innerPadding,
            scrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.smallPadding),
            content = {
                if (viewState.isContentLoading) {
                    // The loading and loaded branches exclude each other, so while
                    // isContentLoading is true no items or buttons are shown and neither button
                    // can be clicked.
                    ShimmerGroup(
                        modifier = Modifier.testTag("BrimeTix_loading_view"),
                    )
                } else {
                    Text(
                        text = stringResource(StringRes.pinLetterDetails),
                        modifier = Modifier
                            .testTag("BrimeTix_details_label"),
                        color = Theme.colors.textOnDarkPrimary,
                        style = Theme.typography.h2,
                    )
                    // Rows follow the order of viewState.items, and an empty list leaves only the
                    // heading, spacer and buttons.
                    viewState.items.forEach {
                        PinLetterItemProvider.provideItem(
                            item = it,
                        )
                    }

                    StellaSpacer()

                    // The pricing-labelled button sends LetterPinIntent.Confirm and the
                    // order-labelled one below sends LetterPinIntent.Dismiss; what each intent
                    // triggers is decided by whatever receives onActionHandler.
                    Button(
                        text = stringResource(StringRes.pinLetterPricing),
                        modifier = Modifier
                            .testTag("BrimeTix_pricing_label")
                            .fillMaxWidth(),
                        onClick = { onActionHandler(LetterPinIntent.Confirm) },
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.tertiary,
                    )
                    // Its loading flag mirrors isProcessingOrder, which the view model sets to
                    // true while the card authentication call in pinLetter is running.
                    Button(
                        text = stringResource(StringRes.pinLetterOrder),
                        modifier = Modifier
                            .testTag("BrimeTix_order_label")
                            .fillMaxWidth(),
                        onClick = { onActionHandler(LetterPinIntent.Dismiss) },
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        loading = viewState.isProcessingOrder,
                    )
                }
            },
        )
    }
}
