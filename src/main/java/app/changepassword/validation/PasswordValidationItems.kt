/*
 * Renders the password rule checklist as rows of a tinted icon and a label.
 * PasswordValidationItems reads a conditions object and an isValid flag. The maxLength and
 * validChars rows appear only when their rule fails, and they are always red. The digit, length
 * and letter rows always appear, and two mapping helpers choose their icon and colour. Each row is
 * drawn by the private PasswordValidationItem, which tints its icon and label with the same
 * colour.
 */
package app.changepassword.validation

import theme.AppTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import password.ChangePasswordConditions as PasswordConditions
import androidx.compose.material3.Text
import app.changepassword.PasswordInputState
import app.changepassword.ValidationIcons

/**
 * Draws one row: the icon, then the label, each vertically centred and tinted with the given
 * colour. The caller sets the row's state by passing a matching icon and colour; every row carries
 * the same two test tags.
 */
@Composable
private fun PasswordValidationItem(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    color: Color
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The unnamed second argument, null, is the content description, so the icon is decorative
        // and the text carries the meaning.
        Image(
            painter = painterResource(id = iconRes),
            null,
            modifier = Modifier
                .padding(start = AppTheme.dimens.iconSpacing)
                .align(Alignment.CenterVertically)
                .testTag("ChangePassword_validation_image"),
            colorFilter = ColorFilter.tint(color = color)
        )

        Text(
            modifier = Modifier
                .padding(start = AppTheme.dimens.textSpacing)
                .align(Alignment.CenterVertically)
                .testTag("ChangePassword_validation_text"),
            text = stringResource(id = textRes),
            color = color,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun PasswordValidationItems(changePasswordConditions: PasswordConditions, isValid: Boolean) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Shown only when this condition is false, and then always with the invalid icon and
        // negative colour, whatever isValid is.
        if (!changePasswordConditions.maxLength)
            PasswordValidationItem(
                textRes = PasswordInputState.maxLength,
                iconRes = ValidationIcons.invalid,
                color = AppTheme.colors.negative
            )

        if (!changePasswordConditions.validChars)
            PasswordValidationItem(
                textRes = PasswordInputState.validChars,
                iconRes = ValidationIcons.invalid,
                color = AppTheme.colors.negative
            )

        // These three rows always show, and both the condition and isValid set their look. For
        // example, minDigits false with isValid true gives the invalid icon in the negative
        // colour; with isValid false it gives the neutral icon in the neutral colour.
        PasswordValidationItem(
            textRes = PasswordInputState.minDigits,
            iconRes = mapItemStateToResource(changePasswordConditions.minDigits, isValid),
            color = mapItemStateToColor(changePasswordConditions.minDigits, isValid)
        )
        PasswordValidationItem(
            textRes = PasswordInputState.minLength,
            iconRes = mapItemStateToResource(changePasswordConditions.minLength, isValid),
            color = mapItemStateToColor(changePasswordConditions.minLength, isValid)
        )
        PasswordValidationItem(
            textRes = PasswordInputState.minLetters,
            iconRes = mapItemStateToResource(changePasswordConditions.minLetters, isValid),
            color = mapItemStateToColor(changePasswordConditions.minLetters, isValid)
        )
    }
}

/**
 * Returns neutral when the rule is met or isChecked is false, and negative only when the rule is
 * unmet and isChecked is true, which pairs with the invalid icon chosen by mapItemStateToResource.
 */
@Composable
private fun mapItemStateToColor(itemState: Boolean, isChecked: Boolean): Color =
    if (itemState || !isChecked) AppTheme.colors.neutral else AppTheme.colors.negative

/**
 * Makes a three-way choice: a met rule gets the valid icon, an unmet rule with isChecked true gets
 * the invalid icon, and an unmet rule with isChecked false gets the neutral icon.
 */
@DrawableRes
private fun mapItemStateToResource(itemState: Boolean, isChecked: Boolean): Int = when {
    itemState -> ValidationIcons.valid
    !itemState && isChecked -> ValidationIcons.invalid
    else -> ValidationIcons.neutral
}
