/*
 * Header list item for the clarification screen: amount, description, section texts and progress
 * step data.
 */
package app.claim.clarification

import adapter.ListItem
import adapter.TypeFactory
import androidx.annotation.StringRes
import com.solvevia.banking.api.core.model.common.Amount
import compose.Keep2

@Keep2
data class ClarificationHeaderItem(
    val amount: Amount,
    val description: String,
    @StringRes val sectionHeader: Int,
    @StringRes val sectionDescription: Int,
    val currentStep: Int,
    val stepCount: Int,
    val showProgressBar: Boolean,
) : ListItem {
    /**
     * The factory overload for this class supplies the view type, chosen from the static type of
     * this.
     */
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
