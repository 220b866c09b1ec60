/*
 * Alert content for template selection, held as string resource IDs.
 */
package transfer.templates.state

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class TransferTemplateSelectionAlertState(
    @StringRes val title: Int,
    @StringRes val message: Int,
)
