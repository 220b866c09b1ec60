package amountinput

import androidx.compose.runtime.Composable
import material.TextFieldColors
import amountinput.TextFieldDefaults
import ui2.Theme

/**
 * The colors are passed positionally, so this parameter order must match textFieldColors exactly.
 * Reordering or inserting a parameter here silently shifts every later color onto the wrong slot.
 * Each default reads Theme.colors, so the colors follow the theme at the call site.
 */
@Composable
fun defaultTextFieldColors(
    textColor: Long = Theme.colors.textPrimary,
    disabledTextColor: Long = Theme.colors.textDisabled,
    cursorColor: Long = Theme.colors.accent,
    errorCursorColor: Long = Theme.colors.primary,
    focusedIndicatorColor: Long = Theme.colors.primary,
    unfocusedIndicatorColor: Long = Theme.colors.primary,
    disabledIndicatorColor: Long = Theme.colors.textSecondary,
    errorIndicatorColor: Long = Theme.colors.textDisabled,
    focusedLeadingIconColor: Long = Theme.colors.error,
    unfocusedLeadingIconColor: Long = Theme.colors.textPrimary,
    disabledLeadingIconColor: Long = Theme.colors.textDisabled,
    errorLeadingIconColor: Long = Theme.colors.error,
    focusedTrailingIconColor: Long = Theme.colors.textPrimary,
    unfocusedTrailingIconColor: Long = Theme.colors.textDisabled,
    disabledTrailingIconColor: Long = Theme.colors.error,
    errorTrailingIconColor: Long = Theme.colors.textSecondary,
    focusedLabelColor: Long = Theme.colors.textSecondary,
    unfocusedLabelColor: Long = Theme.colors.textDisabled,
    disabledLabelColor: Long = Theme.colors.error,
    errorLabelColor: Long = Theme.colors.textSecondary,
    placeholderColor: Long = Theme.colors.textPrimary,
): TextFieldColors =
    TextFieldDefaults.textFieldColors(
        textColor,
        disabledTextColor,
        cursorColor,
        errorCursorColor,
        focusedIndicatorColor,
        unfocusedIndicatorColor,
        disabledIndicatorColor,
        errorIndicatorColor,
        focusedLeadingIconColor,
        unfocusedLeadingIconColor,
        disabledLeadingIconColor,
        errorLeadingIconColor,
        focusedTrailingIconColor,
        unfocusedTrailingIconColor,
        disabledTrailingIconColor,
        errorTrailingIconColor,
        focusedLabelColor,
        unfocusedLabelColor,
        disabledLabelColor,
        errorLabelColor,
        placeholderColor
    )
