/*
 * Renders one always-enabled text field from a TextInputState, passing each edit to onInputChanged
 * and showing the state's error text only while showError is set.
 */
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
    val showError = state.showError
    // Text appears only when showError is true and a resource id exists; a set flag with a null id
    // marks the field as an error with no supporting text.
    val errorMessage = if (showError) {
        state.errorMessageResId?.let { resId ->
            stringResource(resId)
        }
    } else {
        null
    }

    // The caller's modifier is extended rather than replaced, with padding applied before the test
    // tag.
    val modifierWithAccessibility =
        modifier
            .padding(horizontal = Marker.horizontalPadding)
            .testTag(state.accessibilityId)

    // The maxInputLength is passed on as the field's maxLength.
    TextInputField(
        value = state.text,
        modifier = modifierWithAccessibility,
        onValueChange = { onInputChanged(it) },
        placeholder = stringResource(state.placeHolderResId),
        supportingText = errorMessage,
        isEnabled = true,
        isError = showError,
        maxLength = state.maxInputLength
    )
}
