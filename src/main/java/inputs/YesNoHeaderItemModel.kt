/*
 * A list item for a header that carries header and description resources, an amount, free text,
 * and the current step out of stepCount.
 */
package inputs

import com.solvevia.banking.api.core.model.common.Amount
import androidx.annotation.StringRes
import adapter.ListItem
import adapter.TypeFactory

data class YesNoHeaderItemModel(
    @StringRes val headerResId: Int,
    @StringRes val descriptionResId: Int,
    val amount: Amount,
    val description: String,
    val currentStep: Int,
    val stepCount: Int
) : ListItem {

    override fun type(typeFactory: TypeFactory) = typeFactory.type(this)
}
