/*
 * Lists, as a sealed set, every action the transfer bottom sheet can emit, so a `when` over
 * BottomSheetAction must handle each case.
 */
package transfer.ui

import compose.Keep2
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.SepaTransaction

sealed interface BottomSheetAction {
  @Keep2 data object OnOwnAccount : BottomSheetAction

  @Keep2 data object OnNewRecipient : BottomSheetAction

  /**
   * Unlike the object cases, this carries a payload: the chosen SepaTransaction.
   */
  @Keep2 data class OnRecipient(val sepaTransaction: SepaTransaction) : BottomSheetAction

  /**
   * Carries the Product the user picked as the account.
   */
  @Keep2 data class OnBottomSheetAccount(val product: Product) : BottomSheetAction

  @Keep2 data object OnTemplates : BottomSheetAction

  @Keep2 data object OnPhotoTransfer : BottomSheetAction

  @Keep2 data object OnQrCodeTransfer : BottomSheetAction

  @Keep2 data object CloseBottomSheet : BottomSheetAction
}
