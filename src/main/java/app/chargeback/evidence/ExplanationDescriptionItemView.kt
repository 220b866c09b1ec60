package app.chargeback.evidence

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.input2.TextInputField
import inputs.TextInputState
import ui2.Marker

@Composable
fun ExplanationDescriptionItemView(
    state: TextInputState,
    onInputChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val showError = state.isShowError
    // The message is resolved only while the error is shown, and a null resource id gives no
    // message even then.
    val errorMessage = if (showError) {
        state.errorMessageResId?.let { resId ->
            stringResource(resId)
        }
    } else {
        null
    }

    val modifierWithAccessibility =
        modifier
            .padding(horizontal = Marker.SPACINGS.base)
            .testTag(state.accessibilityId)

    // A maxInputLength of zero or less hides the character counter and is still passed on as
    // maxCharAmount.
    TextInputField(
        value = state.text,
        modifier = modifierWithAccessibility,
        onInputChanged = { onInputChanged(it) },
        placeholderText = stringResource(state.placeHolderResId),
        errorMessage = errorMessage,
        showCharacterCounter = state.maxInputLength > 0,
        showError = showError,
        maxCharAmount = state.maxInputLength
    )
}
