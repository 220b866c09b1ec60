/*
 * Carries the overview header's amount text, which is nullable so the header can exist without an
 * amount.
 */
package app.cashback

import app.text3.Text

data class CashbackOverviewHeaderItem(
    val amount: Text?,
) : CashbackItem
