/*
 * Outcomes of a template operation: a create-new request, a deletion carrying the deleted
 * template, or a failure carrying its Throwable.
 */
package transfer.templates.state

import com.solvevia.banking.api.account.model.TransferTemplate
import compose.Keep2

sealed interface TemplateOperationResult {
    @Keep2
    data object CreateNewTemplate : TemplateOperationResult

    @Keep2
    data class Deleted(val template: TransferTemplate) : TemplateOperationResult

    @Keep2
    data class Error(val error: Throwable) : TemplateOperationResult
}
