/*
 * Holds the accounts overview screen state; by default it is not editing or refreshing and shows
 * one loading placeholder with no balance or messages.
 */
package app.accounts.overview2

import com.solvevia.banking.base.model.CommunicationBannerListItem

data class AccountsOverviewUiState(
    val isEditMode: Boolean = false,
    val isRefreshing: Boolean = false,
    val totalBalanceItem: TotalBalanceItem? = null,
    val accountItems: List<OverviewItem> = listOf(OverviewItem.ListLoadingItem),
    val communicationBanners: List<CommunicationBannerListItem> = emptyList(),
    val seizureMessageItem: SeizureMessageItem? = null,
    val sasMessage: SasMessageItem? = null,
)
