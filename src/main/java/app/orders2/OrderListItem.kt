/*
 * Models the rows of an order list as either section headers or order entries. Both implement
 * PositionedCopyable, so grouping code can get a copy with a new GroupPosition while every other
 * field stays the same.
 */
package app.orders2

import app.text3.Text
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.orders.domain.ConfiguredOrder
import com.solvevia.banking.orders.domain.ConfiguredSavingsOrder
import com.solvevia.banking.orders.domain.TransferTypes
import compose.Keep2
import androidx.annotation.StringRes
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

sealed interface OrderListItem : PositionedCopyable<OrderListItem> {
    @Keep2
    data class Header(
        @StringRes val headerRes: Int,
        val transferTypes: TransferTypes = TransferTypes.UNKNOWN,
        override val groupPosition: GroupPosition = GroupPosition.NONE
    ) : OrderListItem {
        /**
         * Calls the generated data-class copy, not itself. The named arguments do not fit this
         * override's single position parameter, so the call resolves to the generated copy and
         * does not recurse.
         */
        override fun copy(position: GroupPosition): Header =
            copy(headerRes = headerRes, transferTypes = transferTypes, groupPosition = position)
    }

    @Keep2
    data class Item(
        val accountId: Identifier,
        val debtorName: Text,
        val subtitle: Text,
        val amount: Text,
        val executionTime: Text?,
        val configuredOrder: ConfiguredOrder? = null,
        val configuredSavingsOrder: ConfiguredSavingsOrder? = null,
        val transferTypes: TransferTypes,
        override val groupPosition: GroupPosition = GroupPosition.NONE
    ) : OrderListItem {
        /**
         * Works the same way as Header. Every field passes through unchanged and only
         * groupPosition takes the new value.
         */
        override fun copy(position: GroupPosition): Item =
            copy(
                accountId = accountId,
                debtorName = debtorName,
                subtitle = subtitle,
                amount = amount,
                executionTime = executionTime,
                configuredOrder = configuredOrder,
                configuredSavingsOrder = configuredSavingsOrder,
                transferTypes = transferTypes,
                groupPosition = position
            )
    }
}
