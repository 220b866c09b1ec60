/*
 * Models the tax information screen's rows as one sealed type, so a when over it can be
 * exhaustive. Only residency rows carry a group position and can be recopied with another one.
 */
package taxinformation2

import app.text3.Text
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import taxinformation3.ConfirmationStatus
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/** The rows of the tax information screen, in the order the view model lists them. */
sealed interface TaxInformationItem {

    data object ResidencyHeader : TaxInformationItem

    data class TaxInformationResidency(
        val residency: TaxInformation,
        val countryName: Text,
        val taxId: String,
        override val groupPosition: GroupPosition = GroupPosition.NONE,
    ) : TaxInformationItem, PositionedCopyable<TaxInformationResidency> {
        /**
         * Delegates to the generated data-class copy and changes only groupPosition.
         */
        override fun copy(position: GroupPosition) = copy(groupPosition = position)
    }

    data object MoreInformationLink : TaxInformationItem

    data object AddResidency : TaxInformationItem

    data class ConfirmRegulatoryHint(val confirmationStatus: ConfirmationStatus) : TaxInformationItem
}
