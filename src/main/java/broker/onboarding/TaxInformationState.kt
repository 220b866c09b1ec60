/*
 * Tax step state: Initial before data, then Success with entries, the US choice (null until made)
 * and error flags.
 */
package broker.onboarding

import compose.Keep

@Keep
sealed class TaxInformationState {
    @Keep
    object Initial : TaxInformationState()

    @Keep
    data class Success(
        val taxInformation: List<BrokerOnboardingTaxInformation> = emptyList(),
        val isUsAttribute: Boolean? = null,
        val isNothingSelectedError: Boolean = false,
        val isTaxDataLoadingError: Boolean = false,
    ) : TaxInformationState()
}
