/*
 * Renders the savings-order form from a CreateSavingsOrderState and keeps no state of its own;
 * every tap and keystroke goes out through onAction as a CreateSavingsOrderAction, and what the
 * user sees changes only when the caller passes in a new state. The public screen builds a
 * scaffold with a back button in the top bar and a continue button in the bottom bar. While
 * loading it shows a shimmer; otherwise it shows the form: the target-account list, the amount
 * field and the day-of-execution row. The private helpers each wrap a ListItem and forward their
 * clicks to the caller, and one focus manager is shared by the continue button and the amount
 * field.
 */
package com.solvevia.banking.orders.screens.velvator

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.orders.domain.CreateSavingsOrderState
import com.solvevia.banking.orders.domain.TargetAccountListItem
import stella.content.component.StellaSpacer
import stella.content.StellaColumn
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import radiobutton.RadioButton
import res.R
import sectionheader.SectionHeader
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.text3.resolveComposable
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation
import app.theme.Theme

@Composable
fun CreateSavingsOrderScreen(
    state: CreateSavingsOrderState,
    onAction: (CreateSavingsOrderAction) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // The focus manager is read once here and used by both the continue button and the amount
    // field's Next key; clearFocus(true) forces focus to be released.
    val focusManager = LocalFocusManager.current

    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onToolbarNavigateBack,
                    )
                },
                title = {
                    Text(
                        text = stringResource(R.string.velvaTorTitle),
                        style = Theme.typography.title,
                    )
                }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                // The continue button does not depend on isLoading or amountError, so it can send
                // NextToSummaryClick at any time; focus is cleared first so the amount field has
                // lost focus before the action is sent.
                Button(
                    text = stringResource(R.string.continueButtonLabel),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.hybridWhiteOnDarkGrayThemeOption04(),
                    onClick = {
                        focusManager.clearFocus(true)
                        onAction(CreateSavingsOrderAction.NextToSummaryClick)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("VelvaTor_continueButton_button"),
                )
            }
        }) { innerPadding, stellaScrollState ->

        StellaColumn(
            modifier = Modifier
                .testTag("VelvaTor_itemList_lazyColumn"),
            contentPadding = innerPadding,
            stellaScrollState = stellaScrollState,
        ) {
            // During loading only the shimmer replaces the form content, while the top and bottom
            // bars stay visible and active.
            if (state.isLoading) {
                ShimmerGroup()
            } else {
                Text(
                    text = stringResource(R.string.velvaTorDescription),
                    modifier = Modifier.testTag("VelvaTor_description_text"),
                    color = Theme.colors.textSecondary,
                    style = Theme.typography.body,
                )


                StellaSpacer(size = Theme.dimens.spacingLarge)

                SectionHeader(
                    title = stringResource(R.string.targetAccountLabel),
                    modifier = Modifier.testTag("VelvaTor_targetLabel_sectionHeader"),
                )

                StellaSpacer(size = Theme.dimens.spacingSmall)

                // One row is built per entry in targetAccounts, in list order, and an empty list
                // leaves only the header. A click sends just the item's id, and the radio state
                // comes from item.isChecked, so a new selection shows only after the caller
                // updates the state.
                state.targetAccounts.forEach { item ->
                    TargetAccountListItem(
                        item = item,
                        onClick = {
                            onAction(
                                CreateSavingsOrderAction.TargetAccountClick(
                                    item.id
                                )
                            )
                        },
                    )
                }

                StellaSpacer(size = Theme.dimens.spacingLarge)

                // A null transferAmount is passed as an empty string because the amount view takes
                // a non-null value.
                SavingsOrderAmountSection(
                    amount = state.transferAmount ?: "",
                    isError = state.amountError,
                    onAction = onAction,
                    onFocus = { focusManager.clearFocus(true) }
                )

                StellaSpacer(size = Theme.dimens.spacingLarge)

                DayOfExecutionSection(
                    onClick = { onAction(CreateSavingsOrderAction.SelectTransferDayClick) },
                    transferDayOfMonth = state.transferDayOfMonth,
                )
            }
        }
    }
}

/**
 * Tapping the row and tapping its radio button both call the same onClick, so both send the same
 * TargetAccountClick.
 */
@Composable
private fun TargetAccountListItem(
    item: TargetAccountListItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ListItem(
        modifier = modifier.testTag("VelvaTor_targetAccountItem_listItem"),
        headlineText = item.accountName.resolveComposable(),
        supportingText = item.accountIban,
        groupPosition = item.groupPosition,
        onClick = onClick,
        supportingContent = if (booleanResource(R.bool.hideTargetAccountSubContent)) null else ({
            Text(
                text = stringResource(R.string.targetAccountSubContent),
            )
        }),
        trailingContent = {
            RadioButton(
                selected = item.isChecked,
                modifier = Modifier.testTag("VelvaTor_targetAccountRadioButton_radioButton"),
                onClick = onClick,
            )
        },
    )
}

/**
 * isError defaults to false, and this screen always passes state.amountError; the limits text sits
 * in the trailing slot next to the field.
 */
@Composable
private fun SavingsOrderAmountSection(
    modifier: Modifier = Modifier,
    amount: String,
    isError: Boolean = false,
    onAction: (CreateSavingsOrderAction) -> Unit,
    onFocus: KeyboardActionScope.() -> Unit,
) {
    ListItem(
        headlineText = stringResource(R.string.savingsAmountLabel),
        headlineStyle = Theme.typography.body,
        modifier = modifier.testTag("VelvaTor_amountItem_listItem"),
        content = {
            SavingsOrderAmountView(
                amount = amount,
                isError = isError,
                onAction = onAction,
                onFocus = onFocus,
            )
        },
        trailingContent = {
            Text(
                text = stringResource(R.string.savingsAmountInformationAboutLimits),
            )
        },
        groupPosition = GroupPosition.ONLY,
    )
}

@Composable
private fun SavingsOrderAmountView(
    modifier: Modifier = Modifier,
    amount: String,
    isError: Boolean,
    onAction: (CreateSavingsOrderAction) -> Unit,
    onFocus: KeyboardActionScope.() -> Unit,
) {
    // Each edit sends AmountValueChangedClick with the raw text, and the field shows only the
    // amount from state, so the caller must return the new text for typing to appear. The Next key
    // runs onFocus, which clears focus instead of moving it to another field.
    TextField(
        value = amount,
        onValueChange = { onAction(CreateSavingsOrderAction.AmountValueChangedClick(it)) },
        modifier = modifier
            .padding(top = Theme.dimens.spacingLarge)
            .testTag("VelvaTor_amountValue_textField"),
        label = stringResource(R.string.savingsAmountHint),
        visualTransformation = VisualTransformation.CurrencyAmount(zeroAmountPlaceholder = "0.00"),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onNext = onFocus
        ),
        errorMessage = if (isError) {
            // The limit error message appears only while isError is true; null hides the error
            // text.
            stringResource(R.string.amountLimitErrorMessage)
        } else {
            null
        },
        singleLine = false,
        placeholder = stringResource(R.string.amountExamplePlaceholder),
        color = Theme.colors.surface,
    )
}

@Composable
private fun DayOfExecutionSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    transferDayOfMonth: Int,
) {
    // transferDayOfMonth is passed as a format argument to the description string, so a value of
    // 15 is inserted wherever that string's placeholder is. The whole row sends
    // SelectTransferDayClick, and the shown day changes only when the state does.
    ListItem(
        modifier = modifier.testTag("VelvaTor_dayOfExecutionSection_listItem"),
        headlineText = stringResource(R.string.dayOfExecutionTitle),
        supportingText = stringResource(
            R.string.dayOfExecutionDescriptionOption01,
            transferDayOfMonth
        ),
        headlineStyle = Theme.typography.title,
        headlineColor = Theme.colors.textPrimary,
        supportingStyle = Theme.typography.caption,
        supportingColor = Theme.colors.textSecondary,
        onClick = onClick,
        groupPosition = GroupPosition.ONLY
    )
}
