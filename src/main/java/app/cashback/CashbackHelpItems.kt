/*
 * Lists all five help entries in a fixed order, with Documentation first and Unregister last.
 */
package app.cashback

val CashbackHelpItems = listOf(
    CashbackHelpItem.Documentation,
    CashbackHelpItem.CashbackFaq,
    CashbackHelpItem.TermsOfUse,
    CashbackHelpItem.PrivacyPolicy,
    CashbackHelpItem.Unregister,
)
