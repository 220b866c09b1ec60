package app.transfer.limit

import H0.z_2

/**
 * The defaults describe a closed sheet with no pending navigation.
 */
@z_2
data class AccountTransferLimitChangeBottomSheetState(
    val isOpen: Boolean = false,
    val navigationAction: NavigationAction? = null,
)
