package account.details

import H0.z_2

/**
 * The defaults describe an empty list that is not loading.
 */
@z_2
data class AccountDetailsViewState(
    val isContentLoading: Boolean = false,
    val viewItems: List<AccountDetailsViewItem> = emptyList(),
)
