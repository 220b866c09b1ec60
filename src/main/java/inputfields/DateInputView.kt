package inputfields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui2.Theme

/**
 * A date field that is not typed into: it shows its label and the chosen date, and a tap on it
 * runs onFocused, where the caller opens its date picker. The error text shows under it.
 */
@Composable
fun DateInputView(
    modifier: Modifier = Modifier,
    date: String,
    hasError: Boolean,
    errorText: String?,
    labelText: String,
    onFocused: () -> Unit,
    trailingIconComposable: @Composable () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth().clickable { onFocused() }) {
        Text(
            text = labelText,
            color = if (hasError) Theme.colors.error else Theme.colors.textSecondary,
            style = Theme.typography.caption
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = date,
                modifier = Modifier.weight(1f),
                color = Theme.colors.textPrimary,
                style = Theme.typography.body
            )
            trailingIconComposable()
        }
        errorText?.let {
            Text(text = it, color = Theme.colors.error, style = Theme.typography.caption)
        }
    }
}
