/*
 * Holds the affiliate section header's title, action label and visibility flag as one cashback
 * list item; the header is visible unless told otherwise.
 */
package app.cashback

import app.text3.Text

data class CashbackAffiliateSectionHeaderItem(
    val title: Text,
    val actionTitle: Text,
    val isVisible: Boolean = true,
) : CashbackItem
