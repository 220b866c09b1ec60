/*
 * Immutable value holding an optional offer id and two flags, null and false by default, marked
 * Immutable for Compose.
 */
package app.cashback.state

import androidx.compose.runtime.Immutable as StateMarker

@StateMarker
data class CashbackOverviewUpdateState(
    val currentBottomSheetOfferId: String? = null,
    val menuItemsVisible: Boolean = false,
    val showOnlyActive: Boolean = false
)
