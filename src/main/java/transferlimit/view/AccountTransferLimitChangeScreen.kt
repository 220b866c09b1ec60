/*
 * Renders the screen for editing a transfer limit from a view state and passes user input upward
 * as a TransferLimitViewAction through onAction, keeping no state of its own. The public
 * composable chooses a shimmer or the content based on the affected-accounts resource. The content
 * stacks the input section, the affected accounts and an optional instant-transfer section in a
 * lazy list above a bottom apply button. One error map feeds both the text field's validation
 * display and the apply button's click guard, so both judge the input by the same rule. The
 * unsaved-changes sheet is composed whatever the resource state is.
 */
package transferlimit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.accounts.transferlimit.AccountTransferLimitChangeViewState
import app.base.Resource
import app.banking.support.AmountFactory
import app.banking.support.formatEuro
import app.banking.support.amountAlignment
import app.banking.support.formatForDisplay
import app.banking.support.parseDecimal
import com.solvevia.banking.R
import com.solvevia.banking.R.string as StringRes
import app.screen2.BottomButtonSection
import app.text3.resolveComposable
import app.theme.Icons
import app.theme.Theme
import app.theme.iconSix
import app.transfer.limit.TransferLimitAffectedAccount
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation
import app.ui.util.plus
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.accounts.domain.view.UnsavedChangesBottomSheet
import com.solvevia.banking.accounts.screens.transferlimit.AccountTransferLimitChangeFragment
import com.solvevia.banking.accounts.screens.transferlimit.TransferLimitViewAction
import java.math.BigDecimal
import number.format.LocaleNumberFormat
import sectionheader.SectionHeader
import sectionheader.SectionHeaderStyle
import shimmer2.ShimmerGroup
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.ListItemColors
import switchview.Switch
import switchview.SwitchStyle

@Composable
fun AccountTransferLimitChangeScreen(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    listState: LazyListState,
    viewState: AccountTransferLimitChangeViewState,
    onAction: (TransferLimitViewAction) -> Unit,
) {
    // Each key is an error condition, each value the message shown while it holds.
    val errorMessages = mapOf(
        {
            // The condition is a lambda, so it is evaluated at each check rather than once.
            // Unparsable or empty input counts as 0 and never trips it. An amount exactly equal to
            // maxTransferLimit passes, since the comparison is strict.
            viewState.transferLimitInput
                .parseDecimal()
                .let { it ?: BigDecimal(0) } > AccountTransferLimitChangeFragment.maxTransferLimit
        } to stringResource(StringRes.transferLimitExceededError),
    )

    // Binding the resource to a val lets the Success branch read affectedAccounts.value through a
    // smart cast.
    when (val affectedAccounts = viewState.affectedAccounts) {
        // Loading and Empty share the placeholder shimmer. Any other resource state falls to the
        // empty else branch and draws nothing here, though the bottom sheet below is still
        // composed.
        Resource.Loading,
        Resource.Empty,
        -> ShimmerGroup(
            modifier = Modifier.padding(contentPadding + PaddingValues(all = Theme.dimens.spacingSmall)),
        )

        is Resource.Success -> {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives the list all the height left over by the button section, which
                // keeps the button pinned at the bottom. The same listState is handed to
                // BottomButtonSection.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(
                        horizontal = Theme.dimens.spacingSmall,
                        vertical = Theme.dimens.spacingLarge,
                    ),
                ) {
                    item {
                        TransferLimitInputSectionView(
                            modifier = Modifier,
                            transferLimitInput = viewState.transferLimitInput,
                            isUnlimitedEnabled = viewState.isUnlimitedEnabled,
                            errorMessages = errorMessages,
                            onUnlimitedToggled = { onAction(TransferLimitViewAction.OnUnlimitedToggled(it)) },
                            onTransferLimitInputChanged = { onAction(TransferLimitViewAction.OnTransferLimitInputChanged(it)) },
                        )
                    }
                    item {
                        AffectedAccountsSectionView(
                            modifier = Modifier.padding(vertical = Theme.dimens.spacingMedium),
                            accounts = affectedAccounts.value,
                        )
                    }
                    // The instant-transfer section appears only when the state carries an instant
                    // limit. When AmountFactory reports the value as minus one, a dedicated string
                    // replaces the formatted euro amount.
                    if (viewState.instantTransferLimit != null) {
                        item {
                            val value = viewState.instantTransferLimit.limit.value
                            val instantLimitText = if (with(AmountFactory) { value.isMinusOne }) {
                                stringResource(StringRes.instantTransferLimitMinusOne)
                            } else {
                                value.formatEuro()
                            }
                            InstantTransferSectionView(
                                modifier = Modifier.padding(top = Theme.dimens.spacingSmall),
                                instantTransferLimit = instantLimitText,
                                isEnabled = viewState.isInstantTransferEnabled,
                                onClick = { onAction(TransferLimitViewAction.OnInstantTransferLimitClicked) },
                            )
                        }
                    }
                }

                BottomButtonSection(listState = listState) {
                    // Decided at composition time; the button itself stays enabled.
                    val isApplyAllowed =
                        viewState.isApplyButtonEnabled && errorMessages.entries.none { it.key() }
                    // Because enabled stays true, a disallowed apply shows as an active button
                    // whose click does nothing, and the loading spinner comes from the state
                    // alone.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("AccountTransferLimitChangeView_apply_button"),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        text = stringResource(StringRes.transferLimitApplyButton),
                        enabled = true,
                        loading = viewState.isApplyButtonLoading,
                        onClick = {
                            if (isApplyAllowed) {
                                // The raw input string is sent, not the parsed amount, so parsing
                                // is left to whoever handles the action.
                                onAction(TransferLimitViewAction.OnApplyButtonClicked(viewState.transferLimitInput))
                            }
                        },
                    )
                }
            }
        }

        else -> {}
    }

    // Save on the sheet sends the same apply action as the button, with the current input string.
    UnsavedChangesBottomSheet(
        visible = viewState.bottomSheetState.isOpen,
        onSave = {
            onAction(
                TransferLimitViewAction.OnApplyButtonClicked(viewState.transferLimitInput),
            )
        },
        onDiscard = {
            val discardChanges = viewState.bottomSheetState.navigationAction
            if (discardChanges != null) {
                // A discard is forwarded only together with the navigation action stored in the
                // sheet state. When that action is null, the tap does nothing.
                onAction(TransferLimitViewAction.OnBottomSheetDiscardChangesClicked(discardChanges))
            }
        },
        onDismiss = { onAction(TransferLimitViewAction.OnBottomSheetDismissed) },
    )
}

/**
 * Shows a header and explanatory text, then one row per affected account, with the name resolved
 * from a text resource and the IBAN formatted for display. An empty list yields just the header
 * and the text.
 */
@Composable
private fun AffectedAccountsSectionView(
    modifier: Modifier = Modifier,
    accounts: List<TransferLimitAffectedAccount>,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader(
            modifier = Modifier.testTag("AccountTransferLimitChangeView_affectedAccountHeadline_sectionHeader"),
            text = stringResource(StringRes.transferLimitAffectedAccountsHeadline),
        )
        Text(
            modifier = Modifier
                .testTag("AccountTransferLimitChangeView_affectedAccountSubHeadline_text")
                .padding(vertical = Theme.dimens.spacingXLarge),
            text = stringResource(StringRes.transferLimitAffectedAccountsSubheadline),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body,
        )
    }
    // The account rows follow the header column rather than being part of it.
    for (account in accounts) {
        // Each row takes its group position from the account itself, so the data decides how the
        // rows join into a visual group.
        ListItem(
            modifier = Modifier.testTag("AccountTransferLimitChangeView_affectedAccount_listItem"),
            colors = ListItemColors(background = Theme.colors.background),
            headlineText = account.accountName.resolveComposable(),
            supportingText = account.iban.formatForDisplay(),
            groupPosition = account.groupPosition,
        )
    }
}

/**
 * Shows the instant-transfer entry as a single chevron row whose subtitle is the preformatted
 * limit text. isEnabled switches the header style, the subtitle colour and whether the row reacts
 * to taps.
 */
@Composable
private fun InstantTransferSectionView(
    modifier: Modifier = Modifier,
    instantTransferLimit: String,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionHeader(
            modifier = Modifier
                .testTag("AccountTransferLimitChangeView_instantTransferHeadline_sectionHeader")
                .padding(bottom = Theme.dimens.spacingLarge),
            text = stringResource(StringRes.instantTransferHeadline),
            style = if (isEnabled) SectionHeaderStyle.default else SectionHeaderStyle.defaultSubtle,
        )

        // When disabled, onClick is null and enabled is false, so taps are not delivered to the
        // caller.
        ListItem(
            modifier = Modifier.testTag("AccountTransferLimitChangeView_instantTransferButton_listItem"),
            headlineText = stringResource(StringRes.instantTransferButton),
            headlineStyle = Theme.typography.headline,
            headlineColor = Theme.colors.textPrimary,
            supportingText = instantTransferLimit,
            supportingStyle = Theme.typography.supporting,
            supportingColor = if (isEnabled) {
                Theme.colors.textSecondary
            } else {
                Theme.colors.textPrimary
            },
            groupPosition = GroupPosition.ONLY,
            chevronIcon = R.drawable.chevron,
            onClick = if (isEnabled) onClick else null,
            enabled = isEnabled,
        )
    }
}

/**
 * Shows the info text, the unlimited switch and one of two amount fields. The switch only reports
 * the new value. The field shown follows isUnlimitedEnabled as passed in, so a toggle takes
 * visible effect only after the caller's state updates and this recomposes.
 */
@Composable
private fun TransferLimitInputSectionView(
    modifier: Modifier = Modifier,
    transferLimitInput: String,
    isUnlimitedEnabled: Boolean,
    errorMessages: Map<() -> Boolean, String>? = null,
    onUnlimitedToggled: (Boolean) -> Unit,
    onTransferLimitInputChanged: (String) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            modifier = Modifier
                .testTag("AccountTransferLimitChangeView_infoText_text")
                .padding(bottom = Theme.dimens.spacingSmall),
            text = stringResource(StringRes.transferLimitInfoText),
            color = Theme.colors.textSecondary,
            style = Theme.typography.body,
        )

        // The switch's checked look is derived from isUnlimitedEnabled each composition rather
        // than from any local state.
        ListItem(
            modifier = Modifier
                .testTag("AccountTransferLimitChangeView_unlimitedToggle_listItem")
                .padding(bottom = Theme.dimens.spacingSmall),
            headlineText = stringResource(StringRes.transferLimitUnlimitedToggleHeadline),
            supportingText = stringResource(StringRes.transferLimitUnlimitedToggleSupporting),
            groupPosition = GroupPosition.ONLY,
            trailingContent = {
                Switch(
                    modifier = Modifier.testTag("AccountTransferLimitChangeView_unlimitedToggle_switch"),
                    style = SwitchStyle.from(checked = isUnlimitedEnabled),
                    onCheckedChange = onUnlimitedToggled,
                    iconOn = Icons.iconSix().drawableId,
                )
            },
        )

        // In unlimited mode the field shows the locale's negative number pattern and discards
        // edits through an empty onValueChange, so the value cannot be typed over.
        if (isUnlimitedEnabled) {
            TextField(
                modifier = Modifier.testTag("AccountTransferLimitChangeView_unlimitedAmount_textField"),
                value = LocaleNumberFormat.getNegativePattern(),
                label = stringResource(StringRes.transferLimitAmountLabel),
                onValueChange = {},
            )
        } else {
            // The limited field holds the raw input string, while the visual transformation draws
            // it as a euro amount capped at 15 integer digits and 2 decimal digits.
            // validationRules receives the error map so its message shows whenever a condition
            // holds.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AccountTransferLimitChangeView_limitedAmount_textField"),
                value = transferLimitInput,
                onValueChange = onTransferLimitInputChanged,
                label = stringResource(StringRes.transferLimitAmountLabel),
                visualTransformation = VisualTransformation.CurrencyAmount(
                    currencySymbol = "\u20ac",
                    currencySymbolAlign = amountAlignment(),
                    zeroAmountPlaceholder = "0",
                    maxIntegerDigitsCount = 15,
                    maxDecimalDigitsCount = 2,
                ),
                placeholder = stringResource(StringRes.transferLimitAmountLabel),
                validationRules = errorMessages,
            )
        }
    }
}
