/*
 * Renders the customer-reference entry screen as a stateless composable: it only reads the given
 * state and forwards edits, clears, apply and back clicks through the callbacks. The caller must
 * feed onInputChanged results back into state, or the field will not change. The text field and
 * the apply button both read state.value, so what gets applied is the last value stored in state.
 */
package customerreference

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.theme.Theme
import app.ui.textfield.TextField
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import resources.Icons
import resources.R
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer

@Composable
fun TransferCustomerReferenceScreen(
    state: TransferCustomerReferenceUiState,
    onInputChanged: (String) -> Unit,
    onApply: (String) -> Unit,
    onBackNavigationClick: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; it links the LaunchedEffect below
    // to the text field's focusRequester modifier.
    val focusRequester = remember { FocusRequester() }

    StellaScaffold(
        topBar = {
            topBar(
                stellaScrollState = it,
                title = TransferCustomerReferenceSingletons.customerReferenceContent,
                navigationIcon = { StellaTopBarBackButton(onBackNavigationClick) },
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(scrollState = scrollState) {
                // onApply receives state.value as read at click time, the stored value rather than
                // raw keyboard text, and enablement comes only from state.isButtonEnabled.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    text = stringResource(Icons.customerReferenceApply),
                    onClick = { onApply(state.value) },
                    enabled = state.isButtonEnabled,
                )
            }
        },
        content = { paddingValues, scrollState ->
            StellaColumn(paddingValues = paddingValues, scrollState = scrollState) {
                // Focus the input field as soon as the screen is shown
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so focus is requested once when this content enters
                    // composition, not on every recomposition.
                    focusRequester.requestFocus()
                }

                Text(
                    text = stringResource(Icons.customerReferenceDescription),
                    color = Theme.colors.text,
                    style = Theme.typography.body,
                )

                StellaColumnSpacer(space = Theme.dimens.spacing)

                // Error text and error styling both follow isErrorVisible, so they change
                // together. The clear icon shows only while value is non-empty. Clearing sends an
                // empty string through onInputChanged, the same path as typing.
                TextField(
                    modifier = Modifier.focusRequester(focusRequester),
                    label = stringResource(Icons.customerReferenceTitle),
                    value = state.value,
                    onValueChange = onInputChanged,
                    errorMessage = stringResource(Icons.customerReferenceError),
                    showErrorMessage = state.isErrorVisible,
                    isError = state.isErrorVisible,
                    maxLength = 35,
                    iconButtonResRight = if (state.value.isNotEmpty()) R.drawable.ic_clear else null,
                    onIconButtonRightClick = { onInputChanged("") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                )
            }
        }
    )
}
