/*
 * User actions on the transfer templates screen, sealed so a handler can match them exhaustively.
 * Search actions open or close search, or clear or replace its query. Per-template actions carry
 * the TransferTemplate they target, and object actions cover creating a template and dismissing
 * the alert or options menu.
 */
package transfer.templates.state

import com.solvevia.banking.api.account.model.TransferTemplate
import compose.Keep2

sealed interface TemplateScreenAction {
    @Keep2
    data object OpenSearch : TemplateScreenAction

    @Keep2
    data object CloseSearch : TemplateScreenAction

    @Keep2
    data object ClearSearchQuery : TemplateScreenAction

    @Keep2
    data class ChangeSearchQuery(val query: String) : TemplateScreenAction

    @Keep2
    data object CreateTemplate : TemplateScreenAction

    @Keep2
    data object DismissAlert : TemplateScreenAction

    @Keep2
    data class OpenTemplateOptionsMenu(val template: TransferTemplate) : TemplateScreenAction

    @Keep2
    data class UseTemplate(val template: TransferTemplate) : TemplateScreenAction

    @Keep2
    data class EditTemplate(val template: TransferTemplate) : TemplateScreenAction

    @Keep2
    data class RequestTemplateDeletion(val template: TransferTemplate) : TemplateScreenAction

    @Keep2
    data object DismissTemplateOptionsMenu : TemplateScreenAction
}
