package amountinput

import androidx.compose.runtime.Composable
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.graphics.Color
import ui2.Theme

/**
 * The colors are passed by name to Material's textFieldColors, which has one leading and one
 * trailing icon color for focused and unfocused fields: the unfocused one is used.
 * Each default reads Theme.colors, so the colors follow the theme at the call site.
 */
@Composable
fun defaultTextFieldColors(
    textColor: Color = Theme.colors.textPrimary,
    disabledTextColor: Color = Theme.colors.textDisabled,
    cursorColor: Color = Theme.colors.accent,
    errorCursorColor: Color = Theme.colors.primary,
    focusedIndicatorColor: Color = Theme.colors.primary,
    unfocusedIndicatorColor: Color = Theme.colors.primary,
    disabledIndicatorColor: Color = Theme.colors.textSecondary,
    errorIndicatorColor: Color = Theme.colors.textDisabled,
    focusedLeadingIconColor: Color = Theme.colors.error,
    unfocusedLeadingIconColor: Color = Theme.colors.textPrimary,
    disabledLeadingIconColor: Color = Theme.colors.textDisabled,
    errorLeadingIconColor: Color = Theme.colors.error,
    focusedTrailingIconColor: Color = Theme.colors.textPrimary,
    unfocusedTrailingIconColor: Color = Theme.colors.textDisabled,
    disabledTrailingIconColor: Color = Theme.colors.error,
    errorTrailingIconColor: Color = Theme.colors.textSecondary,
    focusedLabelColor: Color = Theme.colors.textSecondary,
    unfocusedLabelColor: Color = Theme.colors.textDisabled,
    disabledLabelColor: Color = Theme.colors.error,
    errorLabelColor: Color = Theme.colors.textSecondary,
    placeholderColor: Color = Theme.colors.textPrimary,
): TextFieldColors =
    TextFieldDefaults.textFieldColors(
        textColor = textColor,
        disabledTextColor = disabledTextColor,
        cursorColor = cursorColor,
        errorCursorColor = errorCursorColor,
        focusedIndicatorColor = focusedIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor,
        disabledIndicatorColor = disabledIndicatorColor,
        errorIndicatorColor = errorIndicatorColor,
        leadingIconColor = unfocusedLeadingIconColor,
        disabledLeadingIconColor = disabledLeadingIconColor,
        errorLeadingIconColor = errorLeadingIconColor,
        trailingIconColor = unfocusedTrailingIconColor,
        disabledTrailingIconColor = disabledTrailingIconColor,
        errorTrailingIconColor = errorTrailingIconColor,
        focusedLabelColor = focusedLabelColor,
        unfocusedLabelColor = unfocusedLabelColor,
        disabledLabelColor = disabledLabelColor,
        errorLabelColor = errorLabelColor,
        placeholderColor = placeholderColor
    )
