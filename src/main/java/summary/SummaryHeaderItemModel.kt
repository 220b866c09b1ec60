/*
 * Holds the data for a summary header row: an amount, a description and progress as current step
 * out of a step count.
 */
package summary

import com.solvevia.banking.api.core.model.common.Amount
import compose.Keep2
import ui.listitem.base.ListItem
import ui.listitem.base.TypeFactory

@Keep2
data class SummaryHeaderItemModel(
    val amount: Amount,
    val description: String,
    val currentStep: Int,
    val stepCount: Int,
) : ListItem {
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)
}
