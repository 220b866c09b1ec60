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
     * Returns LAST when no later row of the group will be shown, otherwise MIDDLE.
     */
    private fun toListPosition(condition: () -> Boolean): GroupPosition = if (condition()) GroupPosition.LAST else GroupPosition.MIDDLE

    /**
     * Entries are null for rows that do not apply, and the list order is the row order. The debtor
     * stands alone. Creditor, amount, description and reference form one group, and frequency with
     * its dates forms another.
     */
    fun buildOrderDetailRows(orderDetails: OrderDetails): List<OrdersDetailItem?> {
        val payment = orderDetails.configuredOrder.payment
        val orderDetailsOrderType = orderDetails.transferTypes
        val isInstantCreditTransfer = payment.isInstantCreditTransfer
        // showTag is true when isInstantCreditTransfer is false or null.
        val headerItem = OrdersDetailHeaderItem(
            amount = payment.amount.formatAmount().ofValue(),
            name = Text.Resource(CodeConstants.HEADER_CREDITOR_NAME, arrayOf(payment.creditor.name)),
            showTag = isInstantCreditTransfer != true,
            testTag = "OrdersDetails_balanceHeader_view"
        )

        val dateDescription = createDateDescription(payment, orderDetailsOrderType)

        val messageItem = OrdersDetailMessageItem(
            message = dateDescription,
            testTag = "OrdersDetails_message_view"
        )

        val debtorItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_DEBTOR,
            value = orDefault(orderDetails.configuredOrder.debtorAccountName) { orderDetails.debtorName.ofValue() },
            subtitle = payment.debtor.account.iban.formatForDisplay(),
            position = GroupPosition.ONLY,
            testTag = "OrdersDetails_debtorList_item"
        )

        val creditorItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_CREDITOR,
            value = orDefault(orderDetails.configuredOrder.creditorAccountName) { payment.creditor.name.ofValue() },
            subtitle = payment.creditor.account.iban.formatForDisplay(),
            position = GroupPosition.FIRST,
            testTag = "OrdersDetails_creditorList_item"
        )

        // The creditor group ends at the last present row among amount, description and reference.
        // For example, an empty description with a reference set gives amount MIDDLE and reference
        // LAST, and both empty make amount LAST.
        val amountItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_AMOUNT,
            value = payment.amount.formatAmount().ofValue(),
            position = toListPosition {
                payment.description.isNullOrEmpty() && payment.customerReference.isNullOrEmpty()
            },
            testTag = "OrdersDetails_amountList_item"
        )

        // Dropped when the description is null or empty, and then the amount row's position
        // already accounts for it.
        val descriptionItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_DESCRIPTION,
            value = payment.description.orEmpty().ofValue(),
            position = toListPosition {
                payment.customerReference.isNullOrEmpty()
            },
            testTag = "OrdersDetails_descriptionList_item"

        ).takeIf {
            !payment.description.isNullOrEmpty()
        }

        val customerReferenceItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_CUSTOMER_REFERENCE,
            value = payment.customerReference.orEmpty().ofValue(),
            position = GroupPosition.LAST,
            testTag = "OrdersDetails_customerReferenceList_item"

        ).takeIf {
            !payment.customerReference.isNullOrEmpty()
        }

        // Always present and opens the schedule group. It shows NO_FREQUENCY when the recurrence,
        // its frequency or the lookup result is null.
        val frequencyItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_FREQUENCY,
            value = payment.recurrence?.frequency?.value?.getRecurringFrequency()
                ?.let { locale ->
                    Text.Resource(locale.resValue)
                } ?: Text.Resource(CodeConstants.NO_FREQUENCY),
            position = GroupPosition.FIRST,
            testTag = "OrdersDetails_frequencyList_item"
        )

        // Only for recurring orders, sitting between frequency and last execution date. A time is
        // attached only when isInstantCreditTransfer is true, and null counts as false.
        val nextExecutionDateItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_NEXT_EXECUTION_DATE,
            value = payment.recurrence?.nextExecutionAt?.formatZonedLongDate()?.ofValue().orEmpty(),
            time = payment.recurrence?.nextExecutionAt?.toBerlinZone().takeIf { isInstantCreditTransfer == true },
            position = GroupPosition.MIDDLE,
            testTag = "OrdersDetails_nextExecutionDateList_item"
        ).takeIf {
            orderDetailsOrderType == RECURRING_TRANSFER
        }

        // A missing end date shows NO_LAST_EXECUTION_DATE instead of an empty value.
        val lastExecutionDateItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_LAST_EXECUTION_DATE,
            value = payment.recurrence?.until?.formatZonedLongDate()?.ofValue()
                ?: Text.Resource(CodeConstants.NO_LAST_EXECUTION_DATE),
            position = GroupPosition.LAST,
            testTag = "OrdersDetails_lastExecutionDateList_item"
        ).takeIf {
            orderDetails.transferTypes == RECURRING_TRANSFER
        }

        // Non-recurring orders get this single row instead of the next/last pair, so it closes the
        // group right after frequency.
        val executionDateItem = OrdersDetailListItem(
            fieldName = CodeConstants.LABEL_EXECUTION_DATE,
            value = payment.executionOn?.formatZonedLongDate().orEmpty().ofValue(),
            time = payment.executionOn?.toBerlinZone().takeIf { isInstantCreditTransfer == true },
            position = GroupPosition.LAST,
            testTag = "OrdersDetails_executionDateList_item"
        ).takeIf {
            orderDetails.transferTypes != RECURRING_TRANSFER
        }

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
     * transferAction is always EDIT_SCHEDULED_TRANSFER. latestExecutionDate is in epoch
     * milliseconds and is null without executionOn.
     */
    fun buildTransferDetails(orderDetails: OrderDetails): TransferDetailsModel {
        val payment = orderDetails.configuredOrder.payment
        return TransferDetailsModel(
            id = payment.id,
            amount = payment.amount.value,
            description = payment.description,
            creditorName = payment.creditor.name.ofValue(),
            creditorAccountName = orderDetails.configuredOrder.creditorAccountName,
            creditorIban = payment.creditor.account.iban.value,
            creditorBic = payment.creditor.account.bic?.value,
            transferAction = TransferAction.EDIT_SCHEDULED_TRANSFER,
            latestExecutionDate = payment.executionOn?.toInstant()?.toEpochMilli(),
            recurringTransfer = orderDetails.transferTypes == RECURRING_TRANSFER,
            customerReference = orderDetails.configuredOrder.payment.customerReference
        )
    }

    /**
     * Recurring orders describe the next execution and others the single execution date. A missing
     * date passes an empty string as the format argument.
     */
    private fun createDateDescription(payment: Payment, transferTypes: TransferTypes): Text =
        if (transferTypes == RECURRING_TRANSFER) {
            Text.Resource(
                CodeConstants.MESSAGE_NEXT_EXECUTION,
                arrayOf(payment.recurrence?.nextExecutionAt?.formatZonedLongDate().orEmpty())
            )
        } else {
            Text.Resource(
                CodeConstants.MESSAGE_EXECUTION_DATE,
                arrayOf(payment.executionOn?.formatZonedLongDate().orEmpty())
            )
        }
}
