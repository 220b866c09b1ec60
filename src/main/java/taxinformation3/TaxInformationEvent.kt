/*
 * Holds the user actions of the tax information screen, passed through onActionHandler. Residency
 * events carry the TaxInformation they concern.
 */
package taxinformation3

import com.solvevia.banking.api.customer.model.tax.TaxInformation

/** What the tax information screen sends to its fragment. */
sealed interface TaxInformationEvent {
    data object OnAddTaxResidencyClicked : TaxInformationEvent
    data class OnEditTaxResidencyClicked(val residency: TaxInformation) : TaxInformationEvent
    data class OnTaxResidencyClicked(val residency: TaxInformation) : TaxInformationEvent
    data object OnCancelClicked : TaxInformationEvent
    /**
     * checked is the checkbox's new value, not a toggle.
     */
    data class OnCheckedChanged(val checked: Boolean) : TaxInformationEvent
    data object OnContinueClicked : TaxInformationEvent
    data object OnSaveClicked : TaxInformationEvent
}
