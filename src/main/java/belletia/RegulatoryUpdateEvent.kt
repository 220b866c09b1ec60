/*
 * Events of the regulatory update screens: dismiss, continue to a details step, edit an
 * employment, or show an error text; every type is marked Keep2.
 */
package belletia

import app.text3.Text
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import compose.Keep2

@Keep2
sealed interface RegulatoryUpdateEvent {
    @Keep2
    object Dismiss : RegulatoryUpdateEvent

    @Keep2
    data class Continue(
        val step: RegulatoryUpdateDetailsStep,
    ) : RegulatoryUpdateEvent

    @Keep2
    data class EditEmployment(val employment: Employment) : RegulatoryUpdateEvent

    @Keep2
    data class Error(val message: Text) : RegulatoryUpdateEvent
}
