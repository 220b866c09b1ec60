/*
 * List row holding the amount, the description and the step progress for the card not owned flow;
 * type hands this concrete class back to the factory to get its view type.
 */
package app.zenvotro.model

import adapter.ListItem
import adapter.TypeFactory
import com.solvevia.banking.api.core.model.common.Amount

internal data class CardNotOwnedHeaderItemModel(
    val amount: Amount,
    val description: String,
    val currentStep: Int,
    val stepCount: Int,
    val showProgressBar: Boolean,
) : ListItem {
    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
