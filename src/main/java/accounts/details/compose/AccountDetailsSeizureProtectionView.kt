/*
 * Shows an info-style message box about seizure protection, titled from the given string resource,
 * with body text formatted from the IBAN's raw value and the allowance string.
 */
package accounts.details.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import banking.resources.R
import com.solvevia.banking.api.core.model.common.Iban
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

@Composable
fun AccountDetailSeizureProtectionView(
    modifier: Modifier,
    @StringRes titleResource: Int,
    iban: Iban,
    seizureAllowance: String,
) {
    // Appends bottom spacing to the caller's modifier, so the box keeps a gap below it.
    val modifierWithConstraints = modifier.padding(bottom = Theme.dimens.spacingD0)

    MessageBoxContent(
        style = MessageBoxStyle.info,
        modifier = modifierWithConstraints,
        text = stringResource(
            R.string.seizure_protection_details, iban.value, seizureAllowance
        ),
        title = stringResource(titleResource)
    )
}
