package app.zendebex

/**
 * The defaults give an empty, not-loading state with no contract to add.
 */
internal data class ZendeBexViewState(
    val isContentLoading: Boolean = false,
    val showNoZendeBex: Boolean = false,
    val items: List<ContractsListItem> = emptyList(),
    val userContractToAdd: ZendeBexViewData? = null
)
