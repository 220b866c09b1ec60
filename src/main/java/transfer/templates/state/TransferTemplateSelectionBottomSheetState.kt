/*
 * Bottom sheet state for template selection, holding only its template.
 */
package transfer.templates.state

import com.solvevia.banking.api.account.model.TransferTemplate
import compose.Keep2

@Keep2
data class TransferTemplateSelectionBottomSheetState(
    val template: TransferTemplate,
)
