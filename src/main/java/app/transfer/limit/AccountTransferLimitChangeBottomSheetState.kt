/*
 * Bottom-sheet state: an open flag and a pending navigation action, which default to closed with
 * nothing pending.
 */
package app.transfer.limit

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
data class AccountTransferLimitChangeBottomSheetState(
    val isOpen: Boolean = false,
    val navigationAction: NavigationAction? = null,
)
