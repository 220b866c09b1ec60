/*
 * Draws the helper row under a text field. The left side shows an error icon and message when the
 * field is in error, and otherwise the supporting text. The right side shows an optional
 * count/limit counter. Each left-side branch takes the remaining width through weight 1, so the
 * counter stays at the end of the row.
 */
package ui.counter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.Theme
import resources.Resources

@Composable
fun TextFieldHelperWithCounter(
    modifier: Modifier = Modifier,
    errorText: String? = null,
    isError: Boolean = true,
    supportingText : String? = null,
    maxLength: Int? = null,
    count: Int,
) {
    Row(
        modifier = modifier.padding(horizontal = Theme.dimens.horizontalPadding, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both conditions are needed. isError defaults to true, so passing only errorText shows
        // the error. With isError false, any errorText is ignored and the supporting text shows
        // instead.
        if (isError && errorText != null) {
            Icon(
                painter = painterResource(Resources.errorIcon),
                contentDescription = null,
                modifier = Modifier.size(Theme.dimens.iconSpacing),
                tint = Theme.colors.errorColor,
            )
            Text(
                text = errorText,
                modifier = Modifier.weight(1f),
                color = Theme.colors.errorColor,
                style = Theme.typography.label,
            )
        } else supportingText?.let {
            // When supportingText is null, let yields null and the elvis adds a weighted Spacer,
            // so the counter is still pushed to the end.
            Text(
                text = it,
                modifier = Modifier.weight(1f),
                color = Theme.colors.supportingColor,
                style = Theme.typography.label,
            )
        } ?: Spacer(Modifier.weight(1f))
        // The counter is omitted when maxLength is null. count is not clamped, so a count of 12
        // with maxLength 10 shows 12/10.
        if (maxLength != null) {
            val counterText = "$count/$maxLength"
            Text(
                counterText,
                modifier = Modifier.wrapContentWidth(),
                color = Theme.colors.supportingColor,
                style = Theme.typography.label,
            )
        }
    }
}
