/*
 * UI state that starts as loading, with both optional flags null until known.
 */
package app.broker.onboarding

data class BrokerOnboardingInfoUiState(
    val isLoading: Boolean = true,
    val error: Boolean? = null,
    val multiplePrivateCheckingAccounts: Boolean? = null
)
