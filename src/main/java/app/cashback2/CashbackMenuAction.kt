/*
 * Cashback menu actions: unregister, or open a link or preview a PDF by URL resource id.
 */
package app.cashback2

import compose.Keep2

sealed interface CashbackMenuAction {
  @Keep2
  data object Unregister : CashbackMenuAction

  @Keep2
  data class OpenLink(
    val urlResId: Int,
  ) : CashbackMenuAction

  @Keep2
  data class PreviewPdf(
    val urlResId: Int,
  ) : CashbackMenuAction
}
