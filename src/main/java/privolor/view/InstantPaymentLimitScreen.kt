/*
 * Renders the instant payment limit form only from viewState and holds no state of its own. Each
 * interaction becomes an InstantPaymentLimitAction passed to onIntent, and the view model answers
 * with a new viewState. A column puts a scrolling list of form rows over a bottom button section,
 * and both get the same lazyListState. The unsaved changes sheet sits outside that column.
 */
package privolor.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.screen2.BottomButtonSection
import app.text3.resolveComposable
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.R.string as StringRes
import com.solvevia.banking.accounts.domain.view.UnsavedChangesBottomSheet
import lanridex.InstantPaymentLimitAction
import lanridex.InstantPaymentLimitViewState
import switchview.Switch
import switchview.SwitchStyle
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * The instant payment limit form: the unlimited switch, the limit, its type, the affected account
 * and Apply, with the unsaved changes sheet above it. Every user intent goes to onIntent.
 */
@Composable
internal fun InstantPaymentLimitScreen(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    lazyListState: LazyListState,
    viewState: InstantPaymentLimitViewState,
    onIntent: (InstantPaymentLimitAction) -> Unit,
) {
    // The content padding is applied inside the full-size bounds, so the list and the button both
    // stay clear of the area the caller reserved.
    Column(modifier = modifier.fillMaxSize().padding(contentPadding)) {
        // weight(1f) gives the list the height the button section leaves, so Apply stays at the
        // bottom while the rows scroll.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = Theme.dimens.spacingSmall, vertical = Theme.dimens.spacingLarge),
        ) {
            // The content comes from InstantPaymentLimitSingletons, which cannot see this call's
            // viewState, so these rows never change with the state.
            item(content = InstantPaymentLimitSingletons.introTextLambda)
            item {
                ListItem(
                    modifier = Modifier.testTag("PrivoLor_unlimitedToggle_listItem"),
                    headlineText = stringResource(StringRes.transferLimitUnlimitedToggleHeadline),
                    groupPosition = GroupPosition.ONLY,
                    trailingContent = {
                        Switch(
                            modifier = Modifier.testTag("PrivoLor_unlimitedToggle_switch"),
                            style = SwitchStyle.from(checked = viewState.isUnlimitedEnabled),
                            onCheckedChange = { onIntent(InstantPaymentLimitAction.OnUnlimitedToggled(it)) },
                        )
                    },
                )
            }
            // When unlimited is on, the field is disabled and shows its fixed pattern instead of
            // transferLimitInput, so edits made there are never reported.
            item {
                InstantPaymentLimitInput(
                    modifier = Modifier.fillMaxWidth().testTag("PrivoLor_limit_textField"),
                    value = viewState.transferLimitInput,
                    isDisabled = viewState.isUnlimitedEnabled,
                    onValueChanged = { onIntent(InstantPaymentLimitAction.OnInstantPaymentLimitInputChanged(it)) },
                )
            }
            // A row is selected when its index equals selectedLimitType. The view model maps index
            // 0 to DAILY and any other index to TRANSACTION, so the order of limitTypesItems must
            // match that mapping.
            itemsIndexed(viewState.limitTypesItems) { index, type ->
                ListItem(
                    modifier = Modifier.testTag("PrivoLor_limitType_listItem"),
                    headlineText = type.title.resolveComposable(),
                    supportingText = type.description.resolveComposable(),
                    groupPosition = if (index == 0) GroupPosition.FIRST else GroupPosition.LAST,
                    isSelectable = true,
                    isSelected = index == viewState.selectedLimitType,
                    onClick = { onIntent(InstantPaymentLimitAction.OnLimitTypeItemClicked(index)) },
                )
            }
            // The item is always in the list, and only its content animates in and out with
            // isInfoVisible.
            item { AnimatedVisibility(visible = viewState.isInfoVisible, content = InstantPaymentLimitSingletons.infoMessageLambda) }
            item(content = InstantPaymentLimitSingletons.affectedAccountLambda)
            item {
                ListItem(
                    modifier = Modifier.testTag("PrivoLor_affectedAccount_listItem"),
                    headlineText = viewState.affectedAccountName,
                    supportingText = viewState.affectedAccountIban,
                    groupPosition = GroupPosition.ONLY,
                )
            }
        }
        BottomButtonSection(listState = lazyListState) {
            // Apply is always enabled. The view model ignores the press when nothing changed or
            // the input does not parse, and it shows loading while a request runs.
            Button(
                modifier = Modifier.fillMaxWidth().testTag("PrivoLor_apply_button"),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                text = stringResource(StringRes.transferLimitApplyButton),
                enabled = true,
                loading = viewState.isButtonLoading,
                onClick = { onIntent(InstantPaymentLimitAction.OnApplyButtonClicked) },
            )
        }
    }

    // isBottomSheetOpen is set when a back press finds pending edits. Save sends the same action
    // as Apply, which closes the sheet before sending. Dismiss only closes the sheet and keeps the
    // edits.
    UnsavedChangesBottomSheet(
        visible = viewState.isBottomSheetOpen,
        onSave = { onIntent(InstantPaymentLimitAction.OnApplyButtonClicked) },
        onDiscard = { onIntent(InstantPaymentLimitAction.OnBottomSheetDiscardChangesClicked) },
        onDismiss = { onIntent(InstantPaymentLimitAction.OnBottomSheetDismissed) },
    )
}
