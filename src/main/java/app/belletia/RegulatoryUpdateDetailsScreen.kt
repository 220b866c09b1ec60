/*
 * Builds the screen for reviewing regulatory update details: a scaffold with a titled top bar and
 * back button, a bottom bar of action buttons, and a scrolling column of progress, notice and
 * items. The view keeps no state of its own. It reads everything from uiState and reports every
 * user action through onActionHandler as an ItemAction, so the caller owns the flow between steps.
 */
package app.belletia

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ralmefen.RegulatoryUpdateDetailsItem
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import app.loading2.StepCounterBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import belletia.ItemAction
import belletia.RegulatoryUpdateDetailsState
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

/**
 * The function is an expression body that returns the StellaScaffold call. Top bar, bottom bar and
 * content receive the same scroll state from the scaffold.
 */
@Composable
fun RegulatoryUpdateDetailsView(
    uiState: RegulatoryUpdateDetailsState,
    @StringRes titleRes: Int,
    necessity: Necessity,
    onActionHandler: (ItemAction) -> Unit,
    onToolbarNavigateBack: (() -> Unit)
) = StellaScaffold(
    topBar = { stellaScrollState ->
        topBar(
            stellaScrollState,
            title = {
                StellaTopBarTitle.topBarTitleRes(titleRes)
            },
            navigationIcon = {
                StellaTopBarBackButton(
                    onToolbarNavigateBack
                )
            }
        )
    },
    bottomBar = { stellaScrollState ->
        StellaBottomBar(stellaScrollState = stellaScrollState) {
            // The primary button sends ItemAction.Retry, not a separate continue action. While
            // saveInProgress is true it shows its loading state.
            Button(
                text = stringResource(uiState.continueButtonLabel),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = { onActionHandler(ItemAction.Retry) },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("BelleTiaDetails_continue_button"),
                loading = uiState.saveInProgress
            )
            // The cancel button appears for every Necessity except REQUIRED, so a required update
            // offers no Dismiss action here.
            if (necessity != Necessity.REQUIRED) {
                Button(
                    text = stringResource(uiState.cancelButtonLabel),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.tertiary,
                    onClick = { onActionHandler(ItemAction.Dismiss) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("BelleTiaDetails_cancel_button")
                )
            }
        }
    }
) { innerPadding, stellaScrollState ->
    StellaColumn(innerPadding = innerPadding, stellaScrollState = stellaScrollState) {
        // The step's ordinal plus one is the number of filled segments. For example, with three
        // step entries and the step at ordinal 1, the bar shows 2 of 3. This relies on the enum's
        // declaration order matching the step order.
        StepCounterBar(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("BelleTiaDetails_stepCounter"),
            filledCount = uiState.step.ordinal + 1,
            totalCount = RegulatoryUpdateDetailsStep.entries.size
        )
        StellaColumnSpacer(Theme.dimens.spacing)
        // The notice and its trailing spacer are added or skipped together, so the gap before the
        // items stays the same.
        if (uiState.showUpdateNotification) {
            MessageBoxContent(
                style = MessageBoxStyle.info,
                modifier = Modifier.testTag("BelleTiaDetails_notification"),
                text = stringResource(StringIds.notificationMessage)
            )
            StellaColumnSpacer(Theme.dimens.spacing)
        }
        for (item in uiState.items) {
            // While a save is in progress every item is disabled, so values cannot change during
            // the save.
            RegulatoryUpdateDetailsItem(
                item = item,
                enabled = !uiState.saveInProgress,
                onActionHandler = onActionHandler
            )
        }
    }
}
