package app.cashback2

import compose.Keep2

/**
 * Link targets are string resource IDs, not literal URLs.
 */
sealed interface CashbackLinkAction2 {
  @Keep2
  data object Unregister : CashbackLinkAction2

  @Keep2
  data class OpenLink(
    val urlResId: Int,
  ) : CashbackLinkAction2

  @Keep2
  data class PreviewPdf(
    val urlResId: Int,
  ) : CashbackLinkAction2
}
