/*
 * Sealed set of outcomes the change-mobile flow can emit: success, error cases, back navigation or
 * a request for tax data.
 */
package app.mobilenumber.change

sealed interface MobileNumberEffect {
    /**
     * Carries whether tax information was also updated along with the number.
     */
    data class ChangeSuccess(val isTaxInformationUpdated: Boolean) : MobileNumberEffect

    data class ShowError(val error: Throwable) : MobileNumberEffect

    data object UsResidencyError : MobileNumberEffect

    data object MfaBlocked : MobileNumberEffect

    data object NavigateBack : MobileNumberEffect

    data object RequestTaxInformation : MobileNumberEffect
}
