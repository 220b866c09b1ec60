/*
 * Renders a padded, test-tagged date field from a DateInputState, showing the formatted date or
 * blank text, an optional error message and a calendar icon; focusing the field calls
 * onShowDatePicker.
 */
package app.chargeback.views

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.banking.support.formatNumericDate
import inputfields.DateInputView
import inputs.DateInputState
import androidx.compose.ui.res.stringResource
import ui2.Dimens

@Composable
fun DatePickerItemView(
    state: DateInputState,
    onShowDatePicker: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Error text is resolved only when showError is set and errorResId is non-null; otherwise the
    // field gets null.
    val errorMessage = if (state.showError) state.errorResId?.let { stringResource(it) } else null
    val reactiveModifier = modifier
        .padding(start = Dimens.s, end = Dimens.s, bottom = Dimens.s)
        .testTag(state.accessibilityId)

    DateInputView(
        modifier = reactiveModifier,
        date = state.date?.formatNumericDate() ?: "",
        hasError = state.showError,
        errorText = errorMessage,
        labelText = stringResource(state.labelResId),
        onFocused = { onShowDatePicker() },
        trailingIconComposable = DatePickerItemSingletons.lambda
    )
}
