/*
 * Turns an OrderDetails that has a configured order into the rows of the order detail screen, and
 * into the model used to edit the transfer. buildOrderDetailRows builds every row up front,
 * replaces rows that don't apply with null through takeIf, and returns them in a fixed order. Each
 * row's GroupPosition is chosen so that the rows left in a group still start FIRST and end LAST.
 * Whether the order is a recurring transfer decides which date rows and which header message
 * appear. Both public methods throw when configuredOrder is null.
 */
package orders.details.mapper

import app.banking.support.formatForDisplay
import app.banking.support.formatZonedLongDate
import app.banking.support.toBerlinZone
import app.orderdetails.OrdersDetailItem
import app.orderdetails.OrdersDetailItem.OrdersDetailHeaderItem
import app.orderdetails.OrdersDetailItem.OrdersDetailListItem
import app.orderdetails.OrdersDetailItem.OrdersDetailMessageItem
import app.text3.Text
import app.text3.ofValue
import app.text3.orDefault
import app.text3.orEmpty
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.orders.domain.TransferTypes.RECURRING_TRANSFER
import com.solvevia.banking.transfers.domain.getRecurringFrequency
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import payment.formatAmount
import resources.CodeConstants
import ui.listitem.GroupPosition

class OrderDetailsMapper {

    /**
     * Used for rows that may be followed by optional rows. It returns LAST when the condition says
     * none of those rows follow, and MIDDLE otherwise.
     */
    private fun toListPosition(condition: () -> Boolean): GroupPosition = if (condition()) GroupPosition.LAST else GroupPosition.MIDDLE

    fun buildOrderDetailRows(orderDetails: OrderDetails): List<OrdersDetailItem?> {
        // The !! throws a NullPointerException when there is no configured order. Later reads of
        // configuredOrder without ?. rely on the smart cast from this check.
        val payment = orderDetails.configuredOrder!!.payment
        val orderDetailsOrderType = orderDetails.transferTypes
        val isInstantCreditTransfer = payment.isInstantCreditTransfer
        // The edit button is hidden only when the instant flag is exactly true. A false or null
        // flag keeps it.
        val headerItem = OrdersDetailHeaderItem(
            amount = payment.amount.formatAmount().ofValue(),
            name = Text.Res(CodeConstants.HEADER_CREDITOR_NAME, payment.creditor.name),
            showEditButton = isInstantCreditTransfer != true,
            testTag = "OrdersDetails_balanceHeader_view"
        )

        val dateDescription = createDateDescription(payment, orderDetailsOrderType)

        val messageItem = OrdersDetailMessageItem(
            message = dateDescription,
            testTag = "OrdersDetails_message_view"
        )

        // The debtor forms a group of its own. Its name prefers the configured account name and
        // falls back to the debtor name, or to empty text.
        val debtorItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_DEBTOR,
            firstSubtitle = orderDetails.configuredOrder.debtorAccountName.orDefault { orderDetails.debtorName.orEmpty().ofValue() },
            secondSubtitle = payment.debtor.account.iban.formatForDisplay(),
            groupPosition = GroupPosition.ONLY,
            testTag = "OrdersDetails_debtorList_item"
        )

        // Opens the second group. It is followed by amount and, when present, description and
        // customer reference.
        val creditorItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_CREDITOR,
            firstSubtitle = orderDetails.configuredOrder.creditorAccountName.orDefault { payment.creditor.name.ofValue() },
            secondSubtitle = payment.creditor.account.iban.formatForDisplay(),
            groupPosition = GroupPosition.FIRST,
            testTag = "OrdersDetails_creditorList_item"
        )

        val amountItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_AMOUNT,
            firstSubtitle = payment.amount.formatAmount().ofValue(),
            groupPosition = toListPosition {
                // Example: with description "Rent" and no customer reference this is false. Amount
                // is then MIDDLE, description becomes LAST and the reference row is null.
                payment.description.isNullOrEmpty() && payment.customerReference.isNullOrEmpty()
            },
            testTag = "OrdersDetails_amountList_item"
        )

        val descriptionItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_DESCRIPTION,
            firstSubtitle = payment.description.orEmpty().ofValue(),
            groupPosition = toListPosition {
                payment.customerReference.isNullOrEmpty()
            },
            testTag = "OrdersDetails_descriptionList_item"

        ).takeIf {
            // A null or empty description drops the row. The amount row's position already
            // accounts for this.
            !payment.description.isNullOrEmpty()
        }

        val customerReferenceItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_CUSTOMER_REFERENCE,
            firstSubtitle = payment.customerReference.orEmpty().ofValue(),
            groupPosition = GroupPosition.LAST,
            testTag = "OrdersDetails_customerReferenceList_item"

        ).takeIf {
            // Same rule as the description row. When the reference is kept, it always closes the
            // group.
            !payment.customerReference.isNullOrEmpty()
        }

        // Included for every order type. It shows NO_FREQUENCY when the payment has no recurrence
        // or frequency, and otherwise the resource chosen by getRecurringFrequency.
        val frequencyItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_FREQUENCY,
            firstSubtitle = payment.recurrence?.frequency?.value
                ?.let { locale ->
                    Text.Res(getRecurringFrequency(locale).resValue)
                } ?: Text.Res(CodeConstants.NO_FREQUENCY),
            groupPosition = GroupPosition.FIRST,
            testTag = "OrdersDetails_frequencyList_item"
        )

        // timeExtra is set only for instant credit transfers. A missing next execution date gives
        // empty text.
        val nextExecutionDateItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_NEXT_EXECUTION_DATE,
            firstSubtitle = payment.recurrence?.nextExecutionAt?.formatZonedLongDate()?.ofValue().orEmpty(),
            timeExtra = payment.recurrence?.nextExecutionAt?.toBerlinZone().takeIf { isInstantCreditTransfer == true },
            groupPosition = GroupPosition.MIDDLE,
            testTag = "OrdersDetails_nextExecutionDateList_item"
        ).takeIf {
            // Shown only for recurring transfers, between the frequency row and the last execution
            // date row.
            orderDetailsOrderType == RECURRING_TRANSFER
        }

        // Without an until date the row shows NO_LAST_EXECUTION_DATE, so a recurring order always
        // ends its group with this row.
        val lastExecutionDateItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_LAST_EXECUTION_DATE,
            firstSubtitle = payment.recurrence?.until?.formatZonedLongDate()?.ofValue()
                ?: Text.Res(CodeConstants.NO_LAST_EXECUTION_DATE),
            groupPosition = GroupPosition.LAST,
            testTag = "OrdersDetails_lastExecutionDateList_item"
        ).takeIf {
            orderDetails.transferTypes == RECURRING_TRANSFER
        }

        val executionDateItem = OrdersDetailListItem(
            titleRes = CodeConstants.LABEL_EXECUTION_DATE,
            firstSubtitle = payment.executionOn?.formatZonedLongDate().orEmpty().ofValue(),
            timeExtra = payment.executionOn?.toBerlinZone().takeIf { isInstantCreditTransfer == true },
            groupPosition = GroupPosition.LAST,
            testTag = "OrdersDetails_executionDateList_item"
        ).takeIf {
            // For every order type other than recurring, this row stands in for the two recurrence
            // date rows and closes the group after frequency.
            orderDetails.transferTypes != RECURRING_TRANSFER
        }

        // The list always has eleven entries, with null in place of each omitted row, and its
        // order is the display order.
        return listOf(
            headerItem,
            messageItem,
            debtorItem,
            creditorItem,
            amountItem,
            descriptionItem,
            customerReferenceItem,
            frequencyItem,
            nextExecutionDateItem,
            lastExecutionDateItem,
            executionDateItem
        )
    }

    /**
     * action is always EDIT_SCHEDULED_TRANSFER. executionOn is in epoch
     * milliseconds and is null without executionOn.
     */
    fun buildTransferDetails(orderDetails: OrderDetails): TransferDetailsModel {
        // Copies raw values rather than display text: the amount and the IBAN are not formatted,
        // unlike in the rows above.
        val payment = orderDetails.configuredOrder!!.payment
        return TransferDetailsModel(
            transferId = payment.id,
            amount = payment.amount.value,
            description = payment.description,
            creditorName = payment.creditor.name.ofValue(),
            creditorAccountName = orderDetails.configuredOrder.creditorAccountName,
            creditorNumber = payment.creditor.account.iban.value,
            creditorBic = payment.creditor.account.bic?.value,
            action = TransferAction.EDIT_SCHEDULED_TRANSFER,
            executionOn = payment.executionOn?.toInstant()?.toEpochMilli(),
            isRecurringTransfer = orderDetails.transferTypes == RECURRING_TRANSFER,
            customerReference = orderDetails.configuredOrder.payment.customerReference
        )
    }

    /**
     * Recurring transfers announce the next execution date and all others the execution date. A
     * missing date is passed as an empty string.
     */
    private fun createDateDescription(payment: Payment, transferTypes: TransferTypes): Text =
        if (transferTypes == RECURRING_TRANSFER) {
            Text.Res(
                CodeConstants.MESSAGE_NEXT_EXECUTION,
                payment.recurrence?.nextExecutionAt?.formatZonedLongDate().orEmpty()
            )
        } else {
            Text.Res(
                CodeConstants.MESSAGE_EXECUTION_DATE,
                payment.executionOn?.formatZonedLongDate().orEmpty()
            )
        }
}
