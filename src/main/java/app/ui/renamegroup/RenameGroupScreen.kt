/*
 * Draws the rename form as a stateless composable. The text field shows uiState.groupName, and
 * each edit, clear and submit goes out through the caller's lambdas. The owner must feed new state
 * back in for the field to change. The validationErrorText field of uiState drives both the apply
 * button's enabled flag and the field's error display.
 */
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
import app.res.values.DrawableRes
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleRes
import resources.ResourceIds
import stella.StellaScaffold
import stella.content.StellaColumn
import app.text3.isNotBlank
import app.text3.isNullOrBlank
import app.text3.resolveComposable
import app.ui.textfield.TextField

@Composable
fun RenameGroupScreen(
    uiState : RenameGroupUiState,
    onInputChanged: (String) -> Unit,
    onApplyClicked: () -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        topBarSlot = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                navigationIcon = { StellaTopBarBackButton(onClick = onToolbarNavigateBack) },
                title = { topBarTitleRes(ResourceIds.renameGroupTitle) }
            )
        },
        bottomBarSlot = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Enabled only while validationErrorText is null or blank, so a pending validation
                // message keeps the apply action off until the caller clears it. The test tag lets
                // UI tests find this button.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("RenameGroup_button_view"),
                    text = stringResource(ResourceIds.renameGroupButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onApplyClicked,
                    enabled = uiState.validationErrorText.isNullOrBlank()
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(innerPadding = innerPadding, stellaScrollState = stellaScrollState) {
                // remember keeps one FocusRequester across recompositions. A new instance on each
                // pass would not match the one attached to the field's modifier.
                val focusRequester = remember { FocusRequester() }

                // Keyed on Unit, so focus is requested once when this content enters composition,
                // not on every recomposition. The effect runs after composition, when the
                // focusRequester modifier is already attached.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

                // The same validationErrorText sets isError and supplies the resolved error
                // message. The right icon clears the text by sending an empty string through
                // onInputChanged. The keyboard's Done action calls the same onApplyClicked as the
                // button.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .testTag("RenameGroup_textField_view"),
                    value = uiState.groupName,
                    label = stringResource(ResourceIds.renameGroupLabel),
                    onValueChange ={ onInputChanged(it) },
                    isError = uiState.validationErrorText.isNotBlank(),
                    errorMessage = uiState.validationErrorText?.resolveComposable(),
                    maxLength = 100,
                    maxLines = 1,
                    iconButtonResRight = DrawableRes.ic_clear_text,
                    onIconButtonRightClick = { onInputChanged("") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onApplyClicked() })
                )
            }
        }
    )
}
