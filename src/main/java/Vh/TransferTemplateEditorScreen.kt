/*
 * Renders a stateless editor form for a transfer template: amount, template name, recipient, IBAN,
 * an optional bank name row, two switchable optional text fields, a save button and an alert
 * dialog. Every value shown is read from UiState, and every edit, toggle, save or dismissal goes
 * out as an EditorAction through onAction. The screen keeps no field values of its own, so typed
 * text only appears once the caller passes back an updated state. The private toggle helper
 * composes its text field only while its item is enabled, and scrolls that field into view on
 * focus using a requester the screen creates.
 */
package Vh

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.banking.support.formatNumber
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleText
import app.theme.Theme
import app.transfers.templateeditor.EditorAction
import app.transfers.templateeditor.EditorField
import app.transfers.templateeditor.ToggleItem
import app.transfers.templateeditor.UiState
import app.ui.textfield.TextField
import alertdialog.AlertDialog
import app.amountinput.AmountInput
import button.Button
import button.ButtonTypes
import button.ButtonColors
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import stella.StellaScaffold
import stella.content.StellaColumn
import bottombar.StellaBottomBar
import app.uilibrary.stellatopbar.topBar
import app.ui.textfield.VisualTransformation
import switchview.Switch
import switchview.SwitchStyle
import app.uilibrary.icons.Icons
import com.solvevia.banking.api.broker.model.shared.Units
import kotlinx.coroutines.launch
import com.solvevia.banking.R
import java.math.BigDecimal

/**
 * title and subtitle fill the top bar and buttonText labels the save button; back navigation uses
 * its own callback instead of an EditorAction.
 */
@Composable
internal fun TransferTemplateEditorScreen(
    title: String,
    subtitle: String,
    buttonText: String,
    state: UiState,
    onAction: (EditorAction) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // The scaffold hands a scroll state to the top bar, the bottom bar and the content lambda, and
    // the content forwards its own, together with the paddings, to StellaColumn.
    StellaScaffold(
        modifier = Modifier.testTag("TransferTemplateEditor_screen_column"),
        topBar = { scrollState ->
            topBar(
                scrollState,
                { topBarTitleText(title, subtitle) },
                { StellaTopBarBackButton(onToolbarNavigateBack) }
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(scrollState = scrollState) {
                // A press only sends OnSave; state.isLoading switches the button into its loading
                // look while the state holder works.
                Button(
                    buttonText,
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onAction(EditorAction.OnSave) },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .testTag("TransferTemplateEditor_continueOrApply_button"),
                    loading = state.isLoading
                )
            }
        }
    ) { paddings: PaddingValues, scrollState ->
        val focusRequester: BringIntoViewRequester = remember { BringIntoViewRequester() }
        // Both requesters sit in remember, so the instance attached to a field's modifier is the
        // same one its focus handler later calls; focusRequester, despite its name, is the
        // BringIntoViewRequester handed to the description item.
        val customerReferenceRequester: BringIntoViewRequester = remember { BringIntoViewRequester() }

        // Children are laid out in order with the theme's content spacing between them, and this
        // order is also the order ImeAction.Next walks through.
        StellaColumn(
            modifier = Modifier.testTag("TransferTemplateEditor_fields_column"),
            paddings,
            scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.contentSpacing)
        ) {
            // A null amount shows as empty text; the placeholder is zero formatted in currency
            // units, and the error text is always passed along with the value.
            AmountInput(
                modifier =
                    Modifier
                        .testTag("TransferTemplateEditor_amount_textField"),
                value = state.amount.orEmpty(),
                onValueChanged = { onAction(EditorAction.OnValueChanged(EditorField.AMOUNT, it)) },
                zeroAmountPlaceholder = BigDecimal.ZERO.formatNumber(Units.CURRENCY),
                contentDescription = stringResource(Icons.amountLabel),
                errorText = stringResource(Icons.amountSupportingText),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )

            // The template name is capped at 100 characters and, unlike recipient and IBAN, never
            // shows an error.
            TextField(
                placeholder = stringResource(Icons.templateNameLabel),
                onValueChange = { onAction(EditorAction.OnValueChanged(EditorField.TEMPLATE_NAME, it)) },
                modifier =
                    Modifier
                        .testTag("TransferTemplateEditor_name_textField"),
                value = state.templateName.orEmpty(),
                maxLength = 100,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )

            // The recipient value is non-null, and its error resource is resolved only when
            // present. The clear icon appears only from 60 characters on, so 59 characters show no
            // icon and 60 do, with 70 as the limit; clearing sends an empty string as a normal
            // edit.
            TextField(
                placeholder = stringResource(Icons.recipientLabel),
                onValueChange = { onAction(EditorAction.OnValueChanged(EditorField.RECIPIENT, it)) },
                modifier =
                    Modifier
                        .testTag("TransferTemplateEditor_recipient_textField"),
                value = state.recipient.value,
                error = state.recipient.errorMessage?.let { stringResource(it) },
                iconButtonResRight = if (state.recipient.value.length >= 60) R.drawable.ic_clear else null,
                onIconButtonRightClick = { onAction(EditorAction.OnValueChanged(EditorField.RECIPIENT, "")) },
                maxLength = 70,
                showErrorMessage = state.recipient.errorMessage != null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )

            // As the last plain field, the IBAN uses ImeAction.Done rather than Next, and it is
            // displayed through the Iban visual transformation.
            TextField(
                placeholder = stringResource(Icons.ibanLabel),
                onValueChange = { onAction(EditorAction.OnValueChanged(EditorField.IBAN, it)) },
                modifier =
                    Modifier
                        .testTag("TransferTemplateEditor_iban_textField"),
                value = state.iban.value,
                error = state.iban.errorMessage?.let { stringResource(it) },
                showErrorMessage = state.iban.errorMessage != null,
                visualTransformation = VisualTransformation.Iban,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            )

            // The bank name row animates in whenever state.bankName becomes non-null and animates
            // out when it returns to null.
            AnimatedVisibility(visible = state.bankName != null) {
                ListItem(
                    modifier = Modifier.testTag("TransferTemplateEditor_bankName_text"),
                    headlineText = stringResource(Icons.bankNameLabel),
                    headlineStyle = Theme.typography.caption,
                    headlineColor = Theme.colors.textSecondary,
                    supportingText = state.bankName,
                    supportingStyle = Theme.typography.body,
                    supportingColor = Theme.colors.textPrimary
                )
            }

            // Each optional field has its own BringIntoViewRequester; the description allows up to
            // 140 characters.
            TransferTemplateToggleItemView(modifier =
                Modifier
                    .testTag("TransferTemplateEditor_descriptionItem_listItem"), focusRequester, 140, state.description, onAction)
            // The customer reference works like the description item, but with a 35-character
            // limit.
            TransferTemplateToggleItemView(modifier =
                Modifier
                    .testTag("TransferTemplateEditor_customerReferenceItem_listItem"),customerReferenceRequester, 35, state.customerReference, onAction)
        }

        // The dialog exists only while alertState is non-null; both dismissal and the confirm
        // button send DismissAlert, so it stays on screen until the state holder clears
        // alertState.
        state.alertState?.let {
            AlertDialog(
                titleRes = it.title,
                messageRes = it.message,
                buttonText = stringResource(Icons.alertConfirm),
                onDismissRequest = { onAction(EditorAction.DismissAlert) },
                onButtonClick = { onAction(EditorAction.DismissAlert) }
            )
        }
    }
}

/**
 * The switch mirrors item.enabled, and a change sends OnToggleOptionalField with the whole item,
 * so the switch only flips once the state comes back with enabled changed.
 */
@Composable
private fun TransferTemplateToggleItemView(
    modifier: Modifier = Modifier,
    bringIntoViewRequester: BringIntoViewRequester,
    maxLength: Int,
    item: ToggleItem,
    onAction: (EditorAction) -> Unit
) {
    ListItem(
        modifier = modifier,
        headlineText = stringResource(item.title),
        groupPosition = GroupPosition.ONLY,
        trailingContent = {
            Switch(
                switchState = SwitchStyle.fromChecked(item.enabled),
                onCheckedChange = { onAction(EditorAction.OnToggleOptionalField(item)) }
            )
        },
        supportingContent =
            if (item.enabled) {
                {
                    // This scope is remembered inside the enabled-only content, so it is created
                    // when the item is switched on and cancelled when switching it off removes the
                    // content.
                    val scope = rememberCoroutineScope()
                    // Edits go to the field named by item.dataEntry, and the clear icon is always
                    // shown; pressing it sends an empty string for that field.
                    TextField(
                        placeholder = stringResource(item.label),
                        onValueChange = {
                            onAction(
                                EditorAction.OnValueChanged(item.dataEntry, it)
                            )
                        },
                        modifier =
                            Modifier
                                .bringIntoViewRequester(bringIntoViewRequester)
                                // Scrolls the field into view once it gains focus.
                                .onFocusChanged { focusState ->
                                    if (focusState.isFocused) {
                                        // bringIntoView is a suspend function while onFocusChanged
                                        // is not, so the call is launched in the remembered scope.
                                        scope.launch {
                                            bringIntoViewRequester.bringIntoView()
                                        }
                                    }
                                },
                        value = item.value.orEmpty(),
                        maxLength = maxLength,
                        iconButtonResRight = R.drawable.ic_clear,
                        onIconButtonRightClick = { onAction(EditorAction.OnValueChanged(item.dataEntry, "")) }
                    )
                }
            } else {
                // With null supportingContent no text field is composed, which disposes the scope
                // and focus handler above together with it.
                null
            }
    )
}
