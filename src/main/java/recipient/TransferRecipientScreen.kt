/*
 * Renders the form for entering a transfer recipient: a name field, an IBAN field, an optional
 * bank name row, a foreign transfer info row and a bottom action button. The composable keeps no
 * state of its own. Every value, error flag and enabled flag is read from RecipientViewState, and
 * every user input is turned into a TransferRecipientAction passed to onAction. Typed text
 * therefore appears only after the caller feeds a new state back in. Back navigation goes through
 * its own callback rather than an action.
 */
package recipient

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.content.StellaColumn
import com.solvevia.banking.transfers.model.TransferEditMode
import com.solvevia.banking.transfers.presentation.recipient.RecipientViewState
import com.solvevia.banking.transfers.presentation.recipient.TransferRecipientAction
import ui.listitem.ListItem
import resources.Resources
import resources.Icons
import stella.content.component.StellaSpacer
import stella.StellaScaffold
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton

@Composable
internal fun TransferRecipientScreen(
    state: RecipientViewState,
    mode: TransferEditMode?,
    onAction: (TransferRecipientAction) -> Unit,
    onBackNavigationClick: () -> Unit,
) {
    // The top bar, bottom bar and content column all receive the stellaScrollState that the
    // scaffold supplies, so they work from one shared scroll state.
    StellaScaffold(
        modifier = Modifier.testTag("TransferRecipient_screen_column"),
        topBar = { stellaScrollState ->
            StellaTopBar(stellaScrollState = stellaScrollState, navigationIcon = {
                StellaTopBarBackButton(onClick = onBackNavigationClick)
            }, title = RecipientScreenSingletons.topBarTitle)
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // The label depends only on whether mode is null: null gives continueButton and
                // any TransferEditMode gives applyButton. The click sends OnApplyClicked in both
                // cases and is blocked while continueButtonEnabled is false.
                Button(
                    text = stringResource(if (mode != null) Icons.applyButton else Icons.continueButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onAction(TransferRecipientAction.OnApplyClicked) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("TransferRecipient_continue_button"),
                    enabled = state.continueButtonEnabled,
                )
            }
        }
    ) { contentPadding, stellaScrollState ->
        StellaColumn(
            modifier = Modifier.testTag("TransferRecipient_items_column"),
            contentPadding = contentPadding,
            stellaScrollState = stellaScrollState
        ) {
            // A null name is shown as an empty field. nameErrorVisible drives both the error
            // styling and the error text, so the two always appear together. ImeAction.Next moves
            // focus on to the IBAN field.
            TextField(
                placeholder = stringResource(Icons.recipientNamePlaceholder),
                onValueChange = { onAction(TransferRecipientAction.OnNameChanged(it)) },
                modifier = Modifier.testTag("TransferRecipient_recipientName_textField"),
                value = state.name.orEmpty(),
                label = stringResource(Icons.recipientNameLabel),
                isError = state.nameErrorVisible,
                showErrorMessage = state.nameErrorVisible,
                maxLength = 70,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
            )
            StellaSpacer(size = Theme.dimens.fieldSpacing)
            // Typed input is capped at 34 characters. Pressing the Done key sends the same
            // OnApplyClicked as the bottom button, but this path does not check
            // continueButtonEnabled, so the action handler must cope with an incomplete form.
            TextField(
                placeholder = stringResource(Icons.ibanPlaceholder),
                onValueChange = { onAction(TransferRecipientAction.OnIbanChanged(it)) },
                modifier = Modifier.testTag("TransferRecipient_iban_textField"),
                value = state.iban.orEmpty(),
                label = stringResource(Icons.ibanLabel),
                isError = state.ibanErrorVisible,
                visualTransformation = VisualTransformation.Iban,
                showErrorMessage = state.ibanErrorVisible,
                maxLength = 34,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onAction(TransferRecipientAction.OnApplyClicked)
                    },
                ),
            )

            // The row is shown only when bankName is non-null and non-empty. The spacer sits
            // inside the animated block, so the gap above the row appears and disappears together
            // with it.
            AnimatedVisibility(visible = !state.bankName.isNullOrEmpty()) {
                StellaSpacer(size = Theme.dimens.itemSpacing)
                ListItem(
                    modifier = Modifier.testTag("TransferRecipient_bankName_listItem"),
                    headlineText = stringResource(Icons.bankNameTitle),
                    headlineStyle = Theme.typography.headline,
                    headlineColor = Theme.colors.textPrimary,
                    supportingText = if (state.validationError != null) {
                        stringResource(Icons.bankNameError)
                    } else {
                        state.bankName
                    },
                    supportingStyle = Theme.typography.overline,
                    supportingColor = Theme.colors.textSecondary
                )
            }

            // This row reads no state and is always shown. A click sends
            // OnForeignTransferInfoClicked, leaving what happens next to the action handler.
            ListItem(
                modifier = Modifier,
                headlineText = stringResource(Icons.foreignTransferInfo),
                headlineStyle = Theme.typography.body,
                headlineColor = Theme.colors.textPrimary,
                chevronIcon = Resources.infoIcon,
                onClick = { onAction(TransferRecipientAction.OnForeignTransferInfoClicked) })
        }
    }
}
