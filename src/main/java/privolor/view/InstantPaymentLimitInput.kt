/*
 * Renders the amount field for the instant payment limit, switching between a locked display and
 * an editable, validated input depending on isDisabled. When editable, the field shows the
 * caller's value and passes every edit back through onValueChanged, so the text state is held by
 * the caller. Validation compares the parsed amount with
 * AccountTransferLimitChangeFragment.maxTransferLimit.
 */
package privolor.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banking.support.amountAlignment
import app.banking.support.parseDecimal
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation
import number.format.LocaleNumberFormat
import com.solvevia.banking.R.string as StringRes
import com.solvevia.banking.accounts.screens.transferlimit.AccountTransferLimitChangeFragment
import java.math.BigDecimal

@Composable
internal fun InstantPaymentLimitInput(
    modifier: Modifier = Modifier,
    value: String,
    isDisabled: Boolean,
    onValueChanged: (String) -> Unit,
) {
    // Error condition: the entered amount (or zero if unparsable) is above the maximum limit
    val isLimitExceeded = {
        (value.parseDecimal() ?: BigDecimal(0)) > AccountTransferLimitChangeFragment.maxTransferLimit
    }
    // The map key is the lambda itself, not its result, so the comparison is not evaluated here;
    // empty or unparsable text counts as zero and does not raise the error.
    val errorMessages = mapOf(isLimitExceeded to stringResource(StringRes.instant_payment_limit_exceeded_error))
    when (isDisabled) {
        // The locked field shows the locale's negative pattern instead of the caller's value,
        // ignores edits and has no validation rules or visual transformation.
        true -> TextField(
            value = LocaleNumberFormat.getNegativePattern(),
            placeholder = stringResource(StringRes.instant_payment_limit_input_label),
            enabled = false,
            onValueChange = { },
            modifier = modifier,
            supportingText = stringResource(StringRes.instant_payment_limit_input_label),
        )

        false -> {
            // The entered text is shown through a euro currency transformation while the raw
            // string is still what reaches onValueChanged.
            TextField(
                onValueChange = onValueChanged,
                modifier = modifier,
                value = value,
                placeholder = stringResource(StringRes.instant_payment_limit_input_label),
                supportingText = stringResource(StringRes.instant_payment_limit_input_label),
                enabled = true,
                validationRules = errorMessages,
                visualTransformation = VisualTransformation.CurrencyAmount("€", amountAlignment(), "0", 15, 2),
            )
        }
    }
}
