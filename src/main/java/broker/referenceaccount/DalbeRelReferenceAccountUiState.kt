package broker.referenceaccount

/**
 * error is nullable, so null and false are separate states for whoever reads it.
 */
data class DalbeRelReferenceAccountUiState(
    val referenceAccountItems: List<DalbeRelReferenceAccountItem> = emptyList(),
    val isLoading: Boolean = false,
    val error: Boolean? = null,
)
