/*
 * Immutable snapshot of the transfer limit change screen, replaced through copy on each update by
 * the view model's StateFlow.
 */
package app.accounts.transferlimit

import com.solvevia.banking.api.account.model.InstantPaymentLimit
import app.base.Resource
import app.transfer.limit.AccountTransferLimitChangeBottomSheetState
import app.transfer.limit.TransferLimitAffectedAccount

/**
 * affectedAccounts stays Resource.Empty until products load, and the default bottom sheet state is
 * what clearInstantPaymentWarning restores.
 */
data class AccountTransferLimitChangeViewState(
    val transferLimitInput: String,
    val isUnlimitedEnabled: Boolean,
    val isApplyButtonEnabled: Boolean,
    val isApplyButtonLoading: Boolean,
    val isInstantTransferEnabled: Boolean,
    val instantTransferLimit: InstantPaymentLimit?,
    val affectedAccounts: Resource<List<TransferLimitAffectedAccount>> = Resource.Empty,
    val bottomSheetState: AccountTransferLimitChangeBottomSheetState = AccountTransferLimitChangeBottomSheetState()
)
