/*
 * Maps SavingsOrderDetails to the ordered rows of an order-details screen: an optional balance
 * header and next-execution message, then debtor, creditor with amount, and frequency with
 * execution day. buildItems calls one private builder per row. Each builder reads
 * configuredSavingsOrder, which must be non-null, or the !! throws. The header and message exist
 * only for SAVINGS_ORDERS and are null otherwise, so the returned list can hold nulls. The group
 * positions set in the builders assume the rows stay in this order.
 */
package orders.details.mapper

import app.banking.support.formatForDisplay
import app.banking.support.formatLongDate
import app.orderdetails.OrdersDetailItem
import app.orderdetails.OrdersDetailItem.OrdersDetailHeaderItem
import app.orderdetails.OrdersDetailItem.OrdersDetailListItem
import app.orderdetails.OrdersDetailItem.OrdersDetailMessageItem
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import app.text3.orDefault
import app.text3.orEmpty
import compose.Keep
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.transfers.domain.RecurringFrequency
import payment.formatAmount
import resources.CodeConstants
import ui.listitem.GroupPosition

@Keep
class SavingsOrderItems {

    /**
     * Fallback title for a missing debtor account name; only the lambda that debtorList passes to
     * orDefault calls it.
     */
    private fun debtorLabel(details: SavingsOrderDetails) =
        details.configuredSavingsOrder!!.debtor.accountNumber.ofValue()

    private fun creditorLabel(details: SavingsOrderDetails) =
        details.configuredSavingsOrder!!.creditor.accountNumber.ofValue()

    fun buildItems(savingsOrderDetails: SavingsOrderDetails): List<OrdersDetailItem?> {
        // The list always has seven entries in this fixed order. Grouping depends on it: creditor
        // FIRST sits right before amount LAST, and frequency FIRST sits right before execution day
        // LAST.
        return listOf(
            balanceHeader(savingsOrderDetails),
            messageView(savingsOrderDetails),
            debtorList(savingsOrderDetails),
            creditorList(savingsOrderDetails),
            amountList(savingsOrderDetails),
            frequencyList(savingsOrderDetails),
            dayOfExecutionList(savingsOrderDetails)
        )
    }

    /**
     * The header is built first and then turned to null by takeIf for any transfer type other than
     * SAVINGS_ORDERS. A null amountToRemain becomes an empty string in the header text.
     */
    private fun balanceHeader(details: SavingsOrderDetails): OrdersDetailHeaderItem? {
        return OrdersDetailHeaderItem(
            Text.Res(
                id = CodeConstants.amountToRemainHeader,
                details.configuredSavingsOrder!!.amountToRemain?.formatAmount() ?: ""
            ),
            name = details.configuredSavingsOrder!!.creditor.accountName,
            showEditButton = false,
            testTag = "OrdersDetails_balanceHeader_view"
        ).takeIf { details.transferTypes == TransferTypes.SAVINGS_ORDERS }
    }

    /**
     * Same SAVINGS_ORDERS filter as the header; a null nextExecutionAt puts an empty string into
     * the message resource.
     */
    private fun messageView(details: SavingsOrderDetails): OrdersDetailMessageItem? {
        return OrdersDetailMessageItem(
            Text.Res(CodeConstants.nextExecutionMessage, details.configuredSavingsOrder!!.nextExecutionAt?.formatLongDate() ?: ""),
            testTag = "OrdersDetails_message_view"
        ).takeIf { details.transferTypes == TransferTypes.SAVINGS_ORDERS }
    }

    /**
     * The debtor row stands alone in its group (ONLY); when the IBAN is present, it is formatted
     * and shown as a second subtitle.
     */
    private fun debtorList(details: SavingsOrderDetails): OrdersDetailListItem {
        return OrdersDetailListItem(
            CodeConstants.debtorTitle,
            details.configuredSavingsOrder!!.debtor.accountName.orDefault { debtorLabel(details) },
            secondSubtitle = details.configuredSavingsOrder!!.debtor.accountIban?.formatForDisplay(),
            groupPosition = GroupPosition.ONLY,
            testTag = "OrdersDetails_debtorList_item"
        )
    }

    /**
     * With no account name, the orDefault lambda supplies the creditor account number as the title
     * text.
     */
    private fun creditorList(details: SavingsOrderDetails): OrdersDetailListItem {
        return OrdersDetailListItem(
            CodeConstants.creditorTitle,
            details.configuredSavingsOrder!!.creditor.accountName.orDefault { creditorLabel(details) },
            groupPosition = GroupPosition.FIRST,
            testTag = "OrdersDetails_creditorList_item"
        )
    }

    /**
     * A null amountToRemain skips formatting and ofValue, and orEmpty then turns the null into
     * empty text.
     */
    private fun amountList(details: SavingsOrderDetails): OrdersDetailListItem {
        return OrdersDetailListItem(
            titleRes = if (details.transferTypes == TransferTypes.SAVINGS_ORDERS) CodeConstants.savingsAmountTitle else CodeConstants.amountTitle, // Wording depends on transfer type
            details.configuredSavingsOrder!!.amountToRemain?.formatAmount()?.ofValue().orEmpty(),
            groupPosition = GroupPosition.LAST,
            testTag = "OrdersDetails_amountList_item"
        )
    }

    /**
     * The value is always the MONTHLY frequency resource; this builder reads nothing from details.
     */
    private fun frequencyList(details: SavingsOrderDetails): OrdersDetailListItem {
        return OrdersDetailListItem(
            CodeConstants.frequencyTitle,
            ofResource(RecurringFrequency.MONTHLY.resValue),
            groupPosition = GroupPosition.FIRST,
            testTag = "OrdersDetails_frequencyList_item"
        )
    }

    /**
     * The day number is passed as text into the executionDayValue resource; for example, a
     * dayOfMonthlyExecution of 15 becomes the argument "15".
     */
    private fun dayOfExecutionList(details: SavingsOrderDetails): OrdersDetailListItem {
        return OrdersDetailListItem(
            CodeConstants.executionDayTitle,
            Text.Res(CodeConstants.executionDayValue, details.configuredSavingsOrder!!.dayOfMonthlyExecution.toString()),
            groupPosition = GroupPosition.LAST,
            testTag = "OrdersDetails_dayOfExecutionDateList_item"
        )
    }
}
