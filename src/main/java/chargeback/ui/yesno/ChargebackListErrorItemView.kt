/*
 * Shows one error message, looked up from a string resource id, as small error-coloured text with
 * medium horizontal padding for a chargeback list row.
 */
package chargeback.ui.yesno

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import ui2.Theme

@Composable
fun ChargebackListErrorItemView(@StringRes message: Int) {
    Text(
        modifier = Modifier.padding(horizontal = Theme.spacing.medium),
        text = stringResource(message),
        color = Theme.colors.error,
        style = Theme.typography.bodySmall,
    )
}
