/*
 * Holds the one-off effects the screen acts on once: navigation, success or skip, or an error
 * text.
 */
package taxinformation3

import app.text3.Text
import com.solvevia.banking.api.customer.model.tax.TaxInformation

/** One-off events of the tax information screen. */
sealed interface TaxInformationEffect {
    data object Success : TaxInformationEffect
    data object Skip : TaxInformationEffect
    data object NavigateToMfaBlocked : TaxInformationEffect
    data object NavigateToAddTaxInformation : TaxInformationEffect
    data class ShowError(val message: Text) : TaxInformationEffect
    /**
     * Carries the residencies back to the phone change flow.
     */
    data class NavigateBackToPhoneChange(val taxInformation: List<TaxInformation>) : TaxInformationEffect
}
