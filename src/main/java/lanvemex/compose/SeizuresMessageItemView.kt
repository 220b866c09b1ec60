/*
 * Shows a message in an alert box, adding regular horizontal padding to the caller's modifier
 * before handing both to the box.
 */
package lanvemex.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.message.AlertMessageBox
import ui2.Theme

@Composable
fun SeizuresMessageItemView(
    modifier: Modifier,
    message: String,
) {
    AlertMessageBox(
        modifier = modifier.padding(
            horizontal = Theme.dimens.spacingRegular,
        ),
        message = message,
    )
}
