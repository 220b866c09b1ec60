/*
 * Sheet state starts closed, but selectedAccount has no default, so callers must pass it, even as
 * null.
 */
package transfer.ui

import compose.Keep2
import com.solvevia.banking.base.model.Product

@Keep2
data class TransferTypeBottomSheetState(
  val isOpen: Boolean = false,
  val selectedAccount: Product?
)
