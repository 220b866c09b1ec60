/*
 * Defines three kinds of order-detail list rows: a header with an amount, a name and an edit
 * button shown by default; a titled row with subtitles and an optional time; and a message row.
 */
package app.orderdetails

import androidx.annotation.StringRes
import app.text3.Text
import java.time.ZonedDateTime
import ui.listitem.GroupPosition

sealed interface OrdersDetailItem {
    /**
     * Defaults to NONE in every variant.
     */
    val groupPosition: GroupPosition
    /**
     * Has no default, so each item must be given one.
     */
    val testTag: String

    data class OrdersDetailHeaderItem(
        val amount: Text,
        val name: Text,
        val showEditButton: Boolean = true,
        override val groupPosition: GroupPosition = GroupPosition.NONE,
        override val testTag: String,
    ) : OrdersDetailItem

    data class OrdersDetailListItem(
        @StringRes val titleRes: Int,
        val firstSubtitle: Text,
        val timeExtra: ZonedDateTime? = null,
        val secondSubtitle: String? = null,
        override val groupPosition: GroupPosition = GroupPosition.NONE,
        override val testTag: String,
    ) : OrdersDetailItem

    data class OrdersDetailMessageItem(
        val message: Text,
        override val groupPosition: GroupPosition = GroupPosition.NONE,
        override val testTag: String,
    ) : OrdersDetailItem
}
