/*
 * Wraps a Material OutlinedTextField in a Column. Its only local state is whether a password is
 * revealed, which decides both the masking and the label of the reveal button. The trailing slot
 * is chosen in order: a reveal toggle for a revealable password, else the given icon once the
 * value is non-empty, else nothing. Error text appears only when isError is set and errorText is
 * non-null.
 */
package stellatextfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.solvevia.banking.R

/** How a [StellaTextField] shows its value: a password is masked, and can be revealed when [revealable]. */
sealed interface StellaTextFieldType {
    /**
     * Password is the only variant, and a null type means plain, unmasked text. With revealable
     * false the value stays masked and no toggle is offered.
     */
    data class Password(val revealable: Boolean) : StellaTextFieldType
}

/**
 * A labelled single-line text field. The trailing icon, when given, calls [onTrailingIconClick];
 * a password field shows a reveal toggle instead. With [isError] the field is marked and
 * [errorText] is shown below it.
 */
@Composable
fun StellaTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    label: String? = null,
    type: StellaTextFieldType? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    @DrawableRes trailingIcon: Int? = null,
    onTrailingIconClick: () -> Unit = {},
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    errorText: String? = null,
) {
    // rememberSaveable keeps the flag across recomposition and configuration changes. It starts
    // false, so a password is masked at first.
    var revealed by rememberSaveable { mutableStateOf(false) }
    // Any other type, including null, gives null here, and the field then shows its value
    // unmasked.
    val password = type as? StellaTextFieldType.Password
    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier,
            label = label?.let { { Text(it) } },
            singleLine = true,
            enabled = enabled,
            readOnly = readOnly,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation =
                if (password != null && !revealed) PasswordVisualTransformation() else VisualTransformation.None,
            trailingIcon = when {
                // This case is checked first, so a revealable password shows the toggle even when
                // trailingIcon is set. A non-revealable password falls through to the icon case.
                password?.revealable == true -> {
                    {
                        TextButton(onClick = { revealed = !revealed }) {
                            // The label names the next action: hide while revealed, show while
                            // masked.
                            Text(stringResource(if (revealed) R.string.login_password_hide else R.string.login_password_show))
                        }
                    }
                }
                // The icon is left out while the value is empty, even when trailingIcon is given.
                trailingIcon != null && value.isNotEmpty() -> {
                    {
                        // The button follows enabled but not readOnly, so a read-only field's icon
                        // can still be clicked.
                        IconButton(onClick = onTrailingIconClick, enabled = enabled) {
                            Icon(painter = painterResource(trailingIcon), contentDescription = null)
                        }
                    }
                }
                else -> null
            },
            supportingText = if (isError && errorText != null) {
                { Text(errorText) }
            } else {
                null
            },
        )
    }
}
