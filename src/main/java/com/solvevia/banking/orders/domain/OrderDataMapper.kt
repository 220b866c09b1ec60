/*
 * Turns an order's details into the list-item models of a detail screen.
 * createOrderTransferItemDetails appends the frequency and end-date rows from listRecurrenceItems
 * to the items from listSpecialItems, but keeps those rows only for recurring transfers. The
 * transfer type also picks the dated item: recurring orders get a next-execution information item,
 * and all others get an execution-date row. Texts come from resourceProvider and the shared
 * formatters.
 */
package com.solvevia.banking.orders.domain

import com.solvevia.banking.transfers.domain.getRecurringFrequency
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import com.solvevia.banking.uilibrary.ui.wrap
import common.DateFormatter
import common.IbanFormatter
import common.NameResolver
import common.ResourceProvider
import listitem.ListItemModel
import money.AmountFormatter
import strings.R

internal class OrderDataMapper
    constructor(
        val resourceProvider: ResourceProvider,
    ) {
        // isLoading reaches only the header item. For a non-recurring order the result holds just
        // the listSpecialItems output, with its execution-date row last.
        fun createOrderTransferItemDetails(
            orderDetails: OrderDetails,
            isLoading: Boolean = false,
        ): List<ListItemModel> =
            listSpecialItems(orderDetails, isLoading) +
                listRecurrenceItems(orderDetails).let { recurrenceItems ->
                    // Recurrence details only apply to recurring transfers
                    if (orderDetails.transferTypes == TransferTypes.RECURRING_TRANSFER) {
                        recurrenceItems
                    } else {
                        emptyList()
                    }
                }

        // Always builds exactly two rows before wrap, because both constructor calls are non-null.
        // A missing frequency leaves empty content. A missing end date shows the no-end-date
        // string instead.
        private fun listRecurrenceItems(orderDetails: OrderDetails) =
            with(orderDetails.configuredOrder.payment) {
                listOfNotNull(
                    PaymentDetailItem(
                        header = R.string.recurrence_frequency_label,
                        content = this.recurrence?.frequency?.let {
                            // The raw frequency value goes through getRecurringFrequency to pick a
                            // string resource, so only values that function maps can be displayed.
                            resourceProvider.getString(getRecurringFrequency(it.value).resValue)
                        } ?: "",
                    ),
                    PaymentDetailItem(
                        header = R.string.recurrence_until_label,
                        content = this.recurrence?.until?.let { DateFormatter.format(it) }
                            ?: resourceProvider.getString(R.string.recurrence_no_end_date),
                    ),
                ).wrap()
            }

        // Concatenates three segments: the header, optional next-execution item and debtor row;
        // then a wrapped block from creditor to customer reference; then the execution-date row,
        // which is present only when not recurring.
        private fun listSpecialItems(orderDetails: OrderDetails, isLoading: Boolean): List<ListItemModel> =
            with(orderDetails.configuredOrder.payment) {
                // The explicit ListItemModel type argument lets the differently typed items share
                // one list.
                listOfNotNull<ListItemModel>(
                    PaymentDetailHeaderItem(
                        amount = AmountFormatter.format(amount),
                        recipient = resourceProvider.getString(
                            R.string.order_detail_recipient,
                            creditor.name,
                        ),
                        isLoading = isLoading,
                    ),
                    PaymentDetailInformationItem(
                        nextExecution = resourceProvider.getString(
                            R.string.order_detail_next_execution,
                            this.recurrence?.nextExecutionAt?.let { DateFormatter.format(it) } ?: "",
                        ),
                    ).takeIf { orderDetails.transferTypes == TransferTypes.RECURRING_TRANSFER },
                    PaymentDetailItem(
                        header = R.string.order_detail_debtor_account,
                        content = NameResolver.resolve(orderDetails.configuredOrder.debtorAccountName) {
                            // The lambda passes orderDetails.debtorName to NameResolver.resolve
                            // along with the configured debtor account name.
                            orderDetails.debtorName
                        },
                        footer = IbanFormatter.format(debtor.account.iban),
                        partInParts = MultipartCardView.Part.ONLY,
                    ),
                ) + listOfNotNull(
                    PaymentDetailItem(
                        header = R.string.order_detail_creditor_account,
                        content = NameResolver.resolve(orderDetails.configuredOrder.creditorAccountName) {
                            // creditor.name is passed the same way here, and it also feeds the
                            // recipient text in the header above.
                            creditor.name
                        },
                        footer = IbanFormatter.format(creditor.account.iban),
                    ),
                    PaymentDetailItem(
                        header = R.string.order_detail_amount,
                        content = AmountFormatter.format(amount),
                    ),
                    PaymentDetailItem(
                        header = R.string.order_detail_description,
                        content = this.description ?: "",
                    ).takeIf { !this.description.isNullOrEmpty() },
                    PaymentDetailItem(
                        header = R.string.order_detail_customer_reference,
                        content = this.customerReference ?: "",
                    ).takeIf { !this.customerReference.isNullOrEmpty() },
                ).wrap() +
                    listOfNotNull(
                        // The single execution date is only shown for non-recurring orders
                        PaymentDetailItem(
                            header = R.string.order_detail_execution_date,
                            content = executionOn?.let { DateFormatter.format(it) } ?: "",
                            partInParts = MultipartCardView.Part.ONLY,
                        ).let {
                            // Returning null makes listOfNotNull discard the row, so recurring
                            // orders contribute an empty final segment.
                            if (orderDetails.transferTypes == TransferTypes.RECURRING_TRANSFER) {
                                null
                            } else {
                                it
                            }
                        },
                    )
            }
    }
