/*
 * Shows a revoke-confirmation screen: a scrolling list with headings, a description, the
 * transaction row and a consent checkbox, with confirm and cancel buttons below the list. Four
 * remembered boolean states are created in the top composable: checked, checkbox enabled, error
 * shown and loading. They are passed down as MutableState so the click handlers can write them.
 * Confirming without the tick reveals the checkbox error; confirming with it starts loading, locks
 * the checkbox and runs the caller's primary action.
 */
package accounts.screens.revoke

import accounts.product.transactions.ProductTransactionListItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.solvevia.banking.base.data.model.TransactionListItem
import com.solvevia.banking.uilibrary.compose.util.unClickable
import app.feature.toggle.FeatureFlags
import compose.button.LoadingButton
import compose.button.MediumSecondaryButton
import checkbox2.CheckboxText
import resources.ResourceIds
import ui2.Theme

@Composable
fun RevokeTransactionFragmentView(
    listState: LazyListState,
    item: TransactionListItem<*>,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    featureToggleService: FeatureFlags
) {
    // Starts false, so the first confirm tap shows the error rather than calling primaryAction;
    // remembered values survive recomposition but reset when this composable leaves composition.
    val isChecked = remember {
        mutableStateOf(false)
    }
    // Only a successful confirm sets this false, and none of these functions sets it back to true.
    val isCheckboxEnabled = remember {
        mutableStateOf(true)
    }
    val showError = remember {
        mutableStateOf(false)
    }
    val isLoading = remember {
        mutableStateOf(false)
    }
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, true) gives the list the space the Column has left, keeping the confirmation
        // buttons below it however long the list grows.
        LazyColumn(
            modifier = modifier
                .padding(contentPadding)
                .weight(1f, true),
            state = listState,
            content = {
                item {
                    RevokeTransactionHeader()
                }
                item {
                    RevokeTransactionHeaderSmall()
                }
                item {
                    RevokeTransactionDescription()
                }

                item {
                    // action is an empty lambda, so tapping the row triggers nothing from this
                    // screen.
                    ProductTransactionListItem(
                        modifier = Modifier.unClickable(),
                        item = item,
                        action = { },
                        featureToggleService = featureToggleService
                    )
                }

                item {
                    // The error subtitle is visible only while showError is true, and every check
                    // change routes through onOptionChecked.
                    CheckboxText(
                        text = stringResource(ResourceIds.checkboxText),
                        onCheckedChange = { onOptionChecked(showError, isChecked, it) },
                        checked = isChecked.value,
                        enabled = isCheckboxEnabled.value,
                        isSubtitleVisible = showError.value,
                        subtitle = stringResource(ResourceIds.checkboxErrorText)
                    )
                }
            })
        // isChecked is passed as a plain value read during this composition, so the confirm lambda
        // sees the state from the latest recomposition; the other three are passed as MutableState
        // because the handlers write them.
        RevokeTransactionConfirmation(
            isChecked = isChecked.value,
            isLoading = isLoading,
            isCheckboxEnabled = isCheckboxEnabled,
            showError = showError,
            onPrimaryAction = primaryAction,
            onSecondaryAction = secondaryAction
        )
    }
}

/**
 * Any toggle, tick or untick, hides the error first, so after an untick the message stays hidden
 * until the next unticked confirm.
 */
private fun onOptionChecked(
    showError: MutableState<Boolean>,
    isChecked: MutableState<Boolean>,
    checked: Boolean
) {
    showError.value = false
    isChecked.value = checked
}

@Composable
private fun RevokeTransactionConfirmation(
    isChecked: Boolean,
    isLoading: MutableState<Boolean>,
    isCheckboxEnabled: MutableState<Boolean>,
    showError: MutableState<Boolean>,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Divider(
        color = Theme.colors.divider
    )

    LoadingButton(
        text = stringResource(ResourceIds.confirmButton),
        onClick = {
            onConfirmClick(
                isChecked,
                isLoading,
                isCheckboxEnabled,
                onPrimaryAction,
                showError
            )
        },
        modifier = Modifier.padding(
            start = Theme.dimens.defaultPadding,
            top = Theme.dimens.defaultPadding,
            end = Theme.dimens.defaultPadding
        ),
        isLoading = isLoading.value
    )

    MediumSecondaryButton(
        text = stringResource(ResourceIds.cancelButton),
        onClick = { onCancelClick(isLoading, onSecondaryAction) },
        modifier = Modifier.padding(Theme.dimens.defaultPadding)
    )
}

/**
 * Example: with the box unticked, a confirm tap sets showError to true and leaves loading false;
 * with it ticked, the tap sets isLoading to true, disables the checkbox, then calls
 * onPrimaryAction.
 */
private fun onConfirmClick(
    isChecked: Boolean,
    isLoading: MutableState<Boolean>,
    isCheckboxEnabled: MutableState<Boolean>,
    onPrimaryAction: () -> Unit,
    showError: MutableState<Boolean>
) {

    // The revoke only proceeds once the confirmation checkbox is ticked
    if (isChecked) {
        // Loading and the lock are set before onPrimaryAction runs, so both are already requested
        // when the caller's action takes over.
        isLoading.value = true
        isCheckboxEnabled.value = false
        onPrimaryAction()
    } else {
        showError.value = true
    }
}

private fun onCancelClick(
    isLoading: MutableState<Boolean>,
    onSecondaryAction: () -> Unit
) {
    // Clears loading before handing control to the caller's cancel action.
    isLoading.value = false
    onSecondaryAction()
}

@Composable
private fun RevokeTransactionHeader() {
    // The three text composables differ only in string, top padding, colour and typography; all
    // use defaultPadding at start and end.
    Text(
        text = stringResource(ResourceIds.revokeHeader),
        modifier = Modifier.padding(
            start = Theme.dimens.defaultPadding,
            top = Theme.dimens.headerTopPadding,
            end = Theme.dimens.defaultPadding
        ),
        color = Theme.colors.headerText,
        style = Theme.typography.header
    )
}

@Composable
private fun RevokeTransactionHeaderSmall() {
    Text(
        text = stringResource(ResourceIds.revokeHeaderSmall),
        modifier = Modifier.padding(
            start = Theme.dimens.defaultPadding,
            top = Theme.dimens.subheaderTopPadding,
            end = Theme.dimens.defaultPadding
        ),
        color = Theme.colors.headerText,
        style = Theme.typography.subheader
    )
}

@Composable
private fun RevokeTransactionDescription() {
    Text(
        text = stringResource(ResourceIds.revokeDescription),
        modifier = Modifier.padding(
            start = Theme.dimens.defaultPadding,
            top = Theme.dimens.defaultPadding,
            end = Theme.dimens.defaultPadding
        ),
        color = Theme.colors.bodyText,
        style = Theme.typography.body
    )

}
