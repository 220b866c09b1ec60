/*
 * Holds a loading flag and the rows to show. By default it is not loading and has no rows.
 */
package account.details

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
data class AccountDetailsViewState(
    val contentLoading: Boolean = false,
    val viewItems: List<AccountDetailsItem> = emptyList(),
)
