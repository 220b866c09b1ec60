package app.mobilenumber.change

sealed interface MobileNumberEffect {
    /**
     * Tells the receiver whether tax information was updated along with the number.
     */
    data class OnChangeSuccess(val isTaxInformationUpdated: Boolean) : MobileNumberEffect

    data class OnShowError(val cause: Throwable) : MobileNumberEffect

    data object UsResidencyError : MobileNumberEffect

    data object OnMfaBlocked : MobileNumberEffect

    data object OnNavigateBack : MobileNumberEffect

    data object OnRequestTaxInformation : MobileNumberEffect
}
