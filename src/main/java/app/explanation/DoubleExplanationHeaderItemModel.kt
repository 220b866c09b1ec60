/*
 * List-item model for the header of the double-explanation screen: amount, description, section
 * texts as string resources, and step progress.
 */
package app.explanation

import androidx.annotation.StringRes
import com.solvevia.banking.api.core.model.common.Amount
import compose.Keep2
import adapter.ListItem
import adapter.TypeFactory

@Keep2
data class DoubleExplanationHeaderItemModel(
    val amount: Amount,
    val description: String,
    @StringRes val sectionHeader: Int,
    @StringRes val sectionDescription: Int,
    val currentStep: Int,
    val stepCount: Int,
    val showProgressBar: Boolean
) : ListItem {
    /**
     * Passes itself so the factory picks the view type for this concrete class.
     */
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }
}
