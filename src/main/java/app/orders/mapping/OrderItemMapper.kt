/*
 * Turns configured orders and savings orders for one account into list rows. Each row carries the
 * creditor name, an amount formatted as euros, a subtitle built from the recurrence frequency and
 * the description, and a relative execution date. Rows are positioned with applyPositions, and
 * when at least one row exists a transfer-type header is placed first. Regular orders are kept
 * only when their payment status is ACCEPTED, while every savings order is mapped.
 */
package app.orders.mapping

import app.banking.support.daysFromToday
import app.banking.support.formatEuro
import app.banking.support.formatShortMonthDate
import app.orders2.OrderListItem
import app.text3.Text
import app.text3.isBlank
import app.text3.ofValue
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.orders.domain.ConfiguredOrder
import com.solvevia.banking.orders.domain.ConfiguredSavingsOrder
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.transfers.domain.getRecurringFrequency
import compose.Keep
import java.time.LocalDate
import res.FragmentResult
import ui.listitem.applyPositions

@Keep
class OrderItemMapper {

    /**
     * Positions were applied before this runs, so they cover only the item rows and not the
     * header.
     */
    private fun List<OrderListItem>.prependTypeHeader(transferType: TransferTypes): List<OrderListItem> {
        return listOf(OrderListItem.Header(transferType.resId)) + this
    }

    /**
     * Days from today become text: 0 gives TODAY, 1 gives TOMORROW, 2 to 5 gives IN_DAYS (3 days
     * gives IN_DAYS with "3"), 6 or more gives a short month date, and a past date (negative days)
     * gives null.
     */
    private fun LocalDate.describe(): Text? = when (val days = daysFromToday()) {
        0L -> Text.Res(FragmentResult.TODAY)
        1L -> Text.Res(FragmentResult.TOMORROW)
        in 2L..5L -> Text.Res(FragmentResult.IN_DAYS, "$days")
        in 6L..Long.MAX_VALUE -> ofValue(formatShortMonthDate())
        else -> null
    }

    // Frequency text, a separator when both parts are present, then the payment description.
    private fun describeDescription(order: ConfiguredOrder? = null): Text {
        val frequency = order?.payment?.recurrence?.frequency
        val frequencyDesc =
            if (frequency != null) {
                Text.Res(getRecurringFrequency(frequency.value).resValue)
            } else Text.empty()

        val paymentDescription = order?.payment?.description.orEmpty()

        // The separator appears only when both parts are non-blank; a frequency with a blank
        // description yields just the frequency text, with no trailing separator.
        val dot = if (!frequencyDesc.isBlank() && paymentDescription.isNotBlank())
            Text.Res(FragmentResult.DEFAULT_DESCRIPTION)
        else
            null

        val description = frequencyDesc.concat(dot ?: Text.empty())

        return description.appendString(paymentDescription)
    }

    fun mapOrders(
        accountId: Id,
        orders: List<ConfiguredOrder>,
        transferType: TransferTypes
    ): List<OrderListItem> {

        val listOfItems = orders.filter { it.payment.status == PaymentStatus.ACCEPTED }.map {
            val creditorText = ofValue(it.payment.creditor.name)

            // The execution date prefers the recurrence's next run and falls back to executionOn;
            // when both are null, the row has no date.
            OrderListItem.Item(
                accountId = accountId,
                debtorName = creditorText,
                subtitle = describeDescription(it),
                amount = ofValue(it.payment.amount.value.formatEuro()),
                executionTime = (it.payment.recurrence?.nextExecutionAt ?: it.payment.executionOn)
                    ?.toLocalDate()?.describe(),
                configuredOrder = it,
                transferTypes = transferType
            )
        }.applyPositions()

        return if (listOfItems.isEmpty()) listOfItems else listOfItems.prependTypeHeader(transferType)
    }

    fun mapSavingsOrders(
        accountId: Id,
        savingsOrders: List<ConfiguredSavingsOrder>
    ): List<OrderListItem> {

        // Savings rows call describeDescription with no order, so the subtitle is built only from
        // the empty frequency and description parts.
        val listOfItems = savingsOrders.map { item ->
            OrderListItem.Item(
                accountId = accountId,
                debtorName = item.creditor.accountName,
                subtitle = describeDescription(),
                amount = Text.Res(
                    FragmentResult.SAVINGS_REMAINING,
                    item.amountToRemain?.value?.formatEuro().orEmpty()
                ),
                executionTime = item.nextExecutionAt?.let { LocalDate.ofEpochDay(it.toEpochDay()) }?.describe(),
                configuredSavingsOrder = item,
                transferTypes = TransferTypes.SAVINGS_ORDERS
            )
        }.applyPositions()

        // Emptiness is tested on the input list; map yields one row per savings order, so an empty
        // input produces no header.
        return if (savingsOrders.isEmpty()) listOfItems else listOfItems.prependTypeHeader(
            TransferTypes.SAVINGS_ORDERS
        )
    }
}
