package app.ui.renamegroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import productdetails.DescriptionResourceIds
import productdetails.ResourceIds
import stella.StellaScaffold
import stella.content.StellaColumn
import stellatopbar.StellaTopBarBackButton
import stellatopbar.topBar
import stellatopbar.topBarTitleRes
import text.isNotBlank
import text.isNullOrBlank
import text.resolveComposable
import app.ui.textfield.TextField

@Composable
fun RenameGroupScreen(
    uiState : RenameGroupUiState,
    onInputChanged: (String) -> Unit,
    onApplyClicked: () -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // All text and errors come from uiState, and every change goes back out through the callbacks.
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                navigationIcon = { StellaTopBarBackButton(onNavigationClick = onToolbarNavigateBack) },
                content = { topBarTitleRes(ResourceIds.renameGroupTitle) }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Apply stays disabled while validation error text is present; null or blank text
                // counts as valid.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("RenameGroup_button_view"),
                    text = stringResource(ResourceIds.renameGroupButton),
                    buttonTypes = ButtonTypes.primary(),
                    buttonColors = ButtonColors.primary(),
                    onClick = onApplyClicked,
                    isEnabled = uiState.validationErrorText.isNullOrBlank()
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(padding = innerPadding, stellaScrollState = stellaScrollState) {
                // Remembered so the same requester survives recompositions and stays attached to
                // the field.
                val focusRequester = remember { FocusRequester() }

                // Keyed on Unit, so focus is requested once on first composition and not again on
                // recomposition.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

                // Input is limited to one line of at most 100 characters. Clearing reuses the
                // input callback, so uiState stays the only source of the text. Keyboard Done
                // triggers the same apply action as the button.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .testTag("RenameGroup_textField_view"),
                    value = uiState.groupName,
                    label = stringResource(ResourceIds.renameGroupLabel),
                    onValueChange ={ onInputChanged(it) },
                    isError = uiState.validationErrorText.isNotBlank(),
                    validationError = uiState.validationErrorText?.resolveComposable(),
                    maxLength = 100,
                    maxLines = 1,
                    clearTextDescriptionRes = DescriptionResourceIds.clearText,
                    clearTextAction = { onInputChanged("") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onApplyClicked() })
                )
            }
        }
    )
}
