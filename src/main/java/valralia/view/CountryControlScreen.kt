/*
 * Builds a country control screen from a view state: a top bar with a back button, a scrolling
 * list with one row per entry in the state's controls, and a bottom bar with Reset and Save
 * buttons. The composable holds no state of its own and redraws from whatever viewState it is
 * given. Every user action goes out as a ChargebackAction through the single onAction callback,
 * while back navigation uses the separate onToolbarNavigateBack.
 */
package valralia.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.actions.ChargebackAction
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.creditcards.screens.valralia.CountryControlViewState
import stella.StellaScaffold
import stella.content.StellaLazyColumn
import resources.StringRes

/**
 * Callers own viewState and must send back a new state for any action to show on screen.
 */
@Composable
internal fun CountryControlScreen(
    viewState: CountryControlViewState,
    onAction: (ChargebackAction) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // The scaffold passes one scroll state to the top bar, the bottom bar and the list, so all
    // three react to the same scrolling.
    StellaScaffold(
        modifier = Modifier.testTag("ValraLia_screen_column"),
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                CountryControlScreenSingletons.getComposable,
                navigationIcon = {
                    StellaTopBarBackButton(
                        onNavigateBack = onToolbarNavigateBack,
                    )
                },
            )
        },
        bottomBar = { stellaScrollState ->
            AnimatedVisibility(
                visible = viewState.confirmationLayoutState.visible,
                enter = slideInVertically { it },
                exit = slideOutVertically { it },
            ) {
                // The bar only shows while confirmationLayoutState.visible is true, and it slides
                // by its own full height, in from the bottom edge and out the same way.
                StellaBottomBar(
                    modifier = Modifier.testTag("ValraLia_bottomButtons_bottomBar"),
                    stellaScrollState,
                ) {
                    // Both buttons take weight 1f, so they split the width equally after the theme
                    // spacing between them.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(space = Theme.dimens.spacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Reset only sends OnResetClick and changes nothing locally.
                        Button(
                            text = stringResource(StringRes.valraLiaReset),
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.tertiary,
                            onClick = {
                                onAction(ChargebackAction.OnResetClick)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .testTag("ValraLia_reset_button"),
                        )

                        // Save sends OnApplyClick. No separate save action is dispatched, so
                        // whatever handles OnApplyClick does the saving.
                        Button(
                            text = stringResource(StringRes.valraLiaSave),
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.primary,
                            onClick = {
                                onAction(ChargebackAction.OnApplyClick)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .testTag("ValraLia_save_button"),
                        )
                    }
                }
            }
        },
    ) { innerPadding, stellaScrollState ->
        StellaLazyColumn(
            Modifier.testTag("ValraLia_list_lazyColumn"),
            innerPadding,
            stellaScrollState,
        ) {
            // Adds one provider row per control in list order, each sharing the same onAction. An
            // empty list shows no rows, but both bars still render. Without a key, rows are keyed
            // by position.
            items(viewState.controls) { country ->
                CountryControlItemProvider.Provider(
                    item = country,
                    onAction = onAction,
                )
            }
        }
    }
}
