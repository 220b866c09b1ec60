/*
 * Gathers every setting for a text field into one immutable value: layout modifiers, text styles
 * for value, label, and placeholder, state flags, error and validation text, length and line
 * limits, input filtering and formatting, colors and shape, right-hand icons, a left accessory
 * composable, keyboard configuration, and focus and value callbacks.
 */
package app.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import compose.Keep
import formatting.InputFormatter
import validation.Validator

/**
 * Only validations has a default, so every other property must be given when building an instance.
 * As a data class, equals and hashCode cover all properties, and lambdas compare by reference, so
 * two instances built with fresh lambdas are never equal. The validations keys are function
 * objects too, so two separate lambdas with identical bodies count as distinct entries.
 */
@Keep
data class CoreTextFieldParams(
    val modifier: Modifier,
    val modifierTextField: Modifier,
    val valueTextStyle: TextStyle,
    val label: String?,
    val labelTextStyleSmall: TextStyle,
    val labelTextStyleLarge: TextStyle,
    val placeholder: String?,
    val placeholderTextStyle: TextStyle,
    val enabled: Boolean,
    val clickable: Boolean,
    val selected: Boolean,
    val errorMessage: String?,
    val showErrorMessage: Boolean,
    val hasError: Boolean,
    val validations: Map<() -> Boolean, String>? = null,
    val helperText: String?,
    val maxCharacters: Int?,
    val maxLines: Int?,
    val showCounter: Boolean,
    val inputFilter: Validator?,
    val inputFormatter: InputFormatter?,
    val visualTransformation: VisualTransformation,
    val background: Color,
    val roundedCornerShape: RoundedCornerShape,
    val borderless: Boolean,
    val contentPadding: PaddingValues?,
    @DrawableRes val iconButtonResRight: Int?,
    @DrawableRes val iconButtonResRightSecond: Int?,
    val onClickIconButtonRight: (() -> Unit)?,
    val accessoryLeft: (@Composable () -> Unit)?,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val onFocusChanged: ((Boolean) -> Unit)?,
    val onValueChanged: (String) -> Unit,
)
