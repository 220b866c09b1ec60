/*
 * Header row of the chargeback legal list, carrying the amount, the description and the step
 * progress as currentStep of stepCount; its id and view type follow the ListItem default and the
 * TypeFactory.
 */
package app.chargeback3

import com.solvevia.banking.api.core.model.common.Amount
import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
data class ChargebackLegalHeader(
    val amount: Amount,
    val description: String,
    val currentStep: Int,
    val stepCount: Int,
) : ListItem {
    override fun id(): Long {
        return super.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
