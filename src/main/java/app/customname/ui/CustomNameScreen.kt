/*
 * Shows a multi-line name field with an apply button below it, both driven entirely by a hoisted
 * CustomNameState and reporting to the caller through onAction. The field takes focus once when
 * the screen enters composition. Each keystroke is sent as OnInputChanged and shows up only after
 * the caller passes back a state whose currentName holds it. Submitting, from the button or the
 * keyboard's done action, sends OnSubmitClicked with the current name, and both paths honour
 * submitEnabled.
 */
package app.customname.ui

import resources.CodeConstants
import androidx.compose.ui.Alignment
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import app.theme.Theme
import app.ui.textfield.TextField
import app.screen2.BottomButtonSection
import button.Button
import button.ButtonColors
import button.ButtonTypes
import customname2.CustomNameEvent
import customname2.CustomNameState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.res.stringResource

@Composable
fun CustomNameScreen(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    description: String,
    maxLines: Int,
    viewState: CustomNameState,
    onAction: (CustomNameEvent) -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so the modifier below and the
    // effect share the same instance.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once per entry into composition, after the field has attached
    // the requester, so focus is not requested again on each recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(paddingValues)
            .testTag("CustomName_content_column"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextField(
            modifier = Modifier
                .padding(Theme.dimens.contentPadding)
                .testTag("CustomName_name_textField")
                .focusRequester(focusRequester),
            label = description,
            maxLines = maxLines,
            singleLine = false,
            value = viewState.currentName,
            onValueChange = { input -> onNameChanged(onAction, input) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
            keyboardActions = KeyboardActions(
                onDone = { onKeyboardDone(viewState, onAction, this) }
            )
        )

        BottomButtonSection(lazyListState) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("CustomName_apply_button"),
                text = stringResource(CodeConstants.applyButtonLabel),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = { onAction(CustomNameEvent.OnSubmitClicked(viewState.currentName)) },
                enabled = viewState.submitEnabled,
                loading = viewState.isLoading
            )
        }
    }
}

private fun onKeyboardDone(
    viewState: CustomNameState,
    onAction: (CustomNameEvent) -> Unit,
    keyboardActionScope: KeyboardActionScope
) {
    // The keyboard path bypasses the button, so it repeats the submitEnabled gate itself.
    if (viewState.submitEnabled) {
        onAction(CustomNameEvent.OnSubmitClicked(viewState.currentName))
    }
}

/**
 * Wraps the raw text into an event without trimming or checking it.
 */
private fun onNameChanged(onAction: (CustomNameEvent) -> Unit, input: String) {
    onAction(CustomNameEvent.OnInputChanged(input))
}
