/*
 * List item carrying the header content: amount, description, section string resources and step
 * progress; its view type comes from TypeFactory.
 */
package explanation

import adapter.ListItem
import adapter.TypeFactory
import androidx.annotation.StringRes
import com.solvevia.banking.api.core.model.common.Amount
import app.text3.Text

data class ClaimExplanationHeaderItemModel(
    val amount: Amount,
    val description: String,
    @StringRes val sectionHeader: Int,
    @StringRes val sectionDescription: Int,
    val currentStep: Int,
    val stepCount: Int,
    val showProgressBar: Boolean,
    val cardNotOwnedDescription: Text? = null
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.create(this)
}
