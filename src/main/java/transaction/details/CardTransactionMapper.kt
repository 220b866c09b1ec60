/*
 * Turns a card Transaction and its card Product into the header and rows of a card transaction
 * details screen. buildItems joins status, date, amount and card groups in that order. Every group
 * except the status header passes through applyPositions after optional rows drop out. Unlike the
 * account mapper, there are no counterparty rows or actions, and foreign payments gain
 * merchant-amount and conversion-rate rows.
 */
package transaction.details

import app.banking.support.formatCurrency
import app.banking.support.formatEuro
import app.banking.support.formatNumber
import app.banking.support.formatWeekdayDate
import app.banking.support.maskByProductType
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.card.model.TransactionStatus
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.getTextRes
import com.solvevia.banking.base.model.isForeignPayment
import com.solvevia.banking.base.model.getStatus
import com.solvevia.banking.base.model.getSubtitleTextRes
import com.solvevia.banking.base.model.getTitleTextRes
import compose.Keep
import number.format.ValueContext
import resources.Strings
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import ui.listitem.applyPositions

@Keep
object CardTransactionMapper {

    private fun <T : PositionedCopyable<T>> applyPositions(items: List<T>): List<T> = items.applyPositions()

    /**
     * The description is the card transaction's own description, not one derived from the product.
     */
    fun toSummary(transaction: Transaction) = TransactionDetailsHeader(
        amount = transaction.amount.value.formatEuro(),
        description = transaction.description,
    )

    fun buildItems(product: Product, transaction: Transaction) = buildStatusItems(transaction.status) +
        buildDateItems(transaction) +
        buildAmountItems(transaction) +
        buildProductItems(product)

    /**
     * Yields at most one header, only for non-booked statuses; unlike the account header, it also
     * carries a subtitle resource.
     */
    private fun buildStatusItems(status: TransactionStatus) =
        listOfNotNull(
            status.takeIf { it != TransactionStatus.BOOKED }?.let {
                TransactionDetailsHeaderItem(
                    titleTextResource = it.getTitleTextRes(),
                    subtitleTextResource = it.getSubtitleTextRes(),
                    status = it.getStatus(),
                )
            },
        )

    /**
     * Foreign payments add two rows between the card amount and the purpose: the merchant amount
     * in its own currency, and the conversion rate when one is given.
     */
    private fun buildAmountItems(transaction: Transaction) = applyPositions(
        listOfNotNull(
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_type_label,
                infoResource = transaction.transactionType.getTextRes(),
                groupPosition = GroupPosition.FIRST,
            ),
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_card_amount_label,
                info = transaction.amount.value.formatEuro().ofValue(),
                groupPosition = GroupPosition.MIDDLE,
            ),
            transaction
                .takeIf { it.isForeignPayment() }
                ?.let {
                    // Shows the amount in the merchant's currency, formatted with
                    // merchantAmount.currencyCode rather than as euro.
                    TransactionDetailsValueItem(
                        titleResource = Strings.transaction_details_card_transaction_amount_label,
                        info = it.merchantAmount.value.formatCurrency(it.merchantAmount.currencyCode).ofValue(),
                        groupPosition = GroupPosition.MIDDLE,
                    )
                },
            transaction
                .takeIf { it.isForeignPayment() && it.amount.conversionRate != null }
                ?.let {
                    // Reads as "1 <card currency> = <rate> <merchant currency>", with the rate
                    // formatted in the exchange-rate context. The row needs both a foreign payment
                    // and a non-null conversionRate.
                    TransactionDetailsValueItem(
                        titleResource = Strings.transaction_details_conversion_rate_label,
                        info = (
                            "1 ${it.amount.currencyCode.value} = " +
                                (it.amount.conversionRate?.formatNumber(Units.CURRENCY, ValueContext.EXCHANGE_RATE)) +
                                " ${it.merchantAmount.currencyCode.value}"
                            ).ofValue(),
                        groupPosition = GroupPosition.MIDDLE,
                    )
                },
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_card_purpose_label,
                info = transaction.description.ofValue(),
                groupPosition = GroupPosition.LAST,
            ),
        ),
    )

    /**
     * Uses the same VISA masking as the account row for any product, but with the card label.
     */
    private fun buildProductItems(product: Product) = applyPositions(
        listOf(
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_card_label,
                info = product.name.concat(" (${product.number.maskByProductType(ProductCardType.VISA)})".ofValue()),
                groupPosition = GroupPosition.ONLY,
            ),
        ),
    )

    /**
     * The authorisation row is always present. The booking row is added only when bookingDate is
     * set, so without one only the authorisation row appears.
     */
    private fun buildDateItems(transaction: Transaction) = applyPositions(
        listOfNotNull(
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_authorisation_label,
                info = transaction.authorizationDate.formatWeekdayDate().ofValue(),
                groupPosition = GroupPosition.FIRST,
            ),
            transaction.bookingDate?.let {
                TransactionDetailsValueItem(
                    titleResource = Strings.transaction_details_card_booking_label,
                    info = it.formatWeekdayDate().ofValue(),
                    groupPosition = GroupPosition.LAST,
                )
            },
        ),
    )
}
