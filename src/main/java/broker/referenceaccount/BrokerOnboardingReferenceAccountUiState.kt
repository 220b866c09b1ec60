/*
 * Holds the reference account list, a loading flag and a nullable error flag; defaults are empty,
 * idle and null.
 */
package broker.referenceaccount

data class BrokerOnboardingReferenceAccountUiState(
    val referenceAccountItems: List<BrokerOnboardingReferenceAccountItem> = emptyList(),
    val isLoading: Boolean = false,
    val error: Boolean? = null,
)
