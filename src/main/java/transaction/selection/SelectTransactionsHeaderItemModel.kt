/*
 * Header row holding an amount, a description and step progress (currentStep of stepCount, with a
 * flag to show the bar); its view type comes from the factory.
 */
package transaction.selection

import adapter.ListItem
import adapter.TypeFactory
import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.core.model.common.Amount

@z_2(parameters = 0)
data class SelectTransactionsHeaderItemModel(
    val amount: Amount,
    val description: String,
    val currentStep: Int,
    val stepCount: Int,
    val showProgressBar: Boolean
) : ListItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
