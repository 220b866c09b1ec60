/*
 * Turns card and account transactions into what a transaction list row shows: an icon, a type
 * label, amount colours, status text, colour and icon, strike-through and a formatted foreign
 * amount. Card transactions are first sorted into a TransactionViewType from their type and the
 * sign of the amount, and both the icon and the type label are read off that result. Account
 * transactions carry no type, so only the amount's sign picks their icon. Status checks come
 * before the amount's sign, so declined, cancelled, authorized or pending items get neutral
 * colours whatever their value. Missing resources come back as 0 or null for the caller to skip.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.accounts.R
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.card.model.TransactionStatus
import com.solvevia.banking.api.card.model.TransactionType
import com.solvevia.banking.api.account.model.Transaction as AccountTransaction
import com.solvevia.banking.api.account.model.TransactionStatus as AccountTransactionStatus
import ea.f_2 as AmountFormatter
import f7.h_2 as TransactionUtils
import java.math.BigDecimal

internal object TransactionListItemMapper {

    /**
     * Display category of a card transaction, shared by the icon and type-label lookups so both
     * always agree.
     */
    enum class TransactionViewType {
        E_COMMERCE,
        INCOMING,
        OUTGOING,
        POINT_OF_SALE,
        WITHDRAWAL,
        UNKNOWN;

        companion object {
            /**
             * The order of the checks matters: withdrawal, point-of-sale and e-commerce types win
             * over the sign, so a RETAIL_STORE refund of 12.50 is POINT_OF_SALE, not INCOMING. A
             * type of UNKNOWN with amount 5 gives INCOMING, and with amount 0 or below gives
             * OUTGOING. This function never returns UNKNOWN.
             */
            fun fromTransactionType(type: TransactionType, amount: BigDecimal): TransactionViewType {
                // Strictly greater than zero, so a zero amount counts as outgoing.
                val isIncoming = amount > BigDecimal.ZERO
                val isECommerce = type == TransactionType.E_COMMERCE
                val isPOS = type == TransactionType.RETAIL_STORE || type == TransactionType.CONTACTLESS
                val isWithdrawal = type == TransactionType.ATM_WITHDRAW

                return when {
                    isWithdrawal -> WITHDRAWAL
                    isPOS -> POINT_OF_SALE
                    isECommerce -> E_COMMERCE
                    isIncoming -> INCOMING
                    else -> OUTGOING
                }
            }
        }
    }

    @DrawableRes
    private fun getIconId(type: TransactionType, amount: BigDecimal): Int {
        return when (TransactionViewType.fromTransactionType(type, amount)) {
            TransactionViewType.E_COMMERCE -> R.drawable.ic_transaction_view_type_e_commerce
            TransactionViewType.INCOMING -> R.drawable.ic_transaction_view_type_incoming
            TransactionViewType.OUTGOING -> R.drawable.ic_transaction_view_type_outgoing
            TransactionViewType.POINT_OF_SALE -> R.drawable.ic_transaction_view_type_point_of_sale
            TransactionViewType.WITHDRAWAL -> R.drawable.ic_transaction_view_type_withdrawal
            // 0 marks "no icon" and is turned into null by getIcon.
            TransactionViewType.UNKNOWN -> 0
        }
    }

    fun getIcon(transaction: AccountTransaction): Int {
        // Only the sign is used here; a zero amount shows the outgoing icon.
        return when (transaction.amount.value > BigDecimal.ZERO) {
            true -> R.drawable.ic_transaction_view_type_incoming
            false -> R.drawable.ic_transaction_view_type_outgoing
        }
    }

    fun getIcon(transaction: Transaction): Int? {
        val iconId = getIconId(transaction.transactionType, transaction.amount.value)
        // Maps the 0 sentinel from getIconId to null so callers can skip the image.
        return if (iconId != 0) iconId else null
    }

    /**
     * With the default type, the label depends only on the sign: 20 gives incoming, -20 or 0 gives
     * outgoing.
     */
    fun getTypeString(type: TransactionType = TransactionType.UNKNOWN, amount: BigDecimal): Int {
        return when (TransactionViewType.fromTransactionType(type, amount)) {
            TransactionViewType.E_COMMERCE -> R.string.account_details_transaction_payment_type_e_commerce
            TransactionViewType.INCOMING -> R.string.account_details_transaction_payment_type_incoming
            TransactionViewType.OUTGOING -> R.string.account_details_transaction_payment_type_outgoing
            TransactionViewType.POINT_OF_SALE -> R.string.account_details_transaction_payment_type_pos
            TransactionViewType.WITHDRAWAL -> R.string.account_details_transaction_payment_type_withdrawal
            // 0 means no label, just as in getIconId.
            TransactionViewType.UNKNOWN -> 0
        }
    }

    @ColorRes
    private fun getAmountBackgroundByValue(decimal: BigDecimal): Int {
        // Only positive amounts get a highlight; 0 and negative values stay transparent.
        return if (decimal <= BigDecimal.ZERO) android.R.color.transparent else R.color.bg_amount_uncategorized
    }

    @ColorRes
    private fun getAmountTextColorByValue(decimal: BigDecimal): Int {
        // Positive amounts use the incoming colour; 0 and negatives use the primary text colour.
        return if (decimal <= BigDecimal.ZERO) R.color.textColorPrimary else R.color.color_incoming
    }

    @ColorRes
    fun getAmountBackground(transaction: Transaction): Int {
        // Declined, cancelled and authorized card items are never highlighted, even when the
        // amount is positive.
        return when (transaction.status) {
            TransactionStatus.DECLINED,
            TransactionStatus.CANCELLED,
            TransactionStatus.AUTHORIZED -> android.R.color.transparent
            else -> {
                getAmountBackgroundByValue(transaction.amount.value)
            }
        }
    }

    @ColorRes
    fun getAmountBackground(transaction: AccountTransaction): Int {
        // A pending account item is never highlighted; any other status falls back to the sign
        // check.
        return when (transaction.status) {
            AccountTransactionStatus.PENDING -> android.R.color.transparent
            else -> {
                getAmountBackgroundByValue(transaction.amount.value)
            }
        }
    }

    @ColorRes
    fun getAmountTextColor(transaction: Transaction): Int {
        // Unsettled or failed card items are shown in secondary text colour, whatever the sign of
        // the amount.
        return when (transaction.status) {
            TransactionStatus.DECLINED,
            TransactionStatus.CANCELLED,
            TransactionStatus.AUTHORIZED -> R.color.textColorSecondary
            else -> {
                getAmountTextColorByValue(transaction.amount.value)
            }
        }
    }

    @ColorRes
    fun getAmountTextColor(transaction: AccountTransaction): Int {
        // Pending account items are dimmed; every other status is coloured by the amount's sign.
        return when (transaction.status) {
            AccountTransactionStatus.PENDING -> R.color.textColorSecondary
            else -> {
                getAmountTextColorByValue(transaction.amount.value)
            }
        }
    }

    @StringRes
    fun getStatusString(status: TransactionStatus): Int {
        // Declined and cancelled share one cancelled label, and authorized reads as pending; any
        // other status returns 0, meaning no label.
        return when (status) {
            TransactionStatus.DECLINED,
            TransactionStatus.CANCELLED -> R.string.account_details_transaction_status_cancelled
            TransactionStatus.AUTHORIZED -> R.string.account_details_transaction_status_pending
            else -> 0
        }
    }

    @StringRes
    fun getStatusString(status: AccountTransactionStatus? = null): Int {
        // Defaults to null, which, like any status other than PENDING, yields 0.
        return when (status) {
            AccountTransactionStatus.PENDING -> R.string.account_details_transaction_status_pending
            else -> 0
        }
    }

    @ColorRes
    fun getStatusColor(status: TransactionStatus): Int {
        // Matches getStatusString: an error colour for failed items, a pending colour for
        // authorized ones, transparent otherwise.
        return when (status) {
            TransactionStatus.DECLINED,
            TransactionStatus.CANCELLED -> R.color.color_error
            TransactionStatus.AUTHORIZED -> R.color.color_pending
            else -> android.R.color.transparent
        }
    }

    @ColorRes
    fun getStatusColor(status: AccountTransactionStatus): Int {
        return when (status) {
            AccountTransactionStatus.PENDING -> R.color.color_pending
            else -> android.R.color.transparent
        }
    }

    @DrawableRes
    fun getStatusIcon(accountTransactionStatus: AccountTransactionStatus): Int? {
        // Only pending account items get an icon; null means none.
        return when (accountTransactionStatus) {
            AccountTransactionStatus.PENDING -> R.drawable.ic_alert_circle
            else -> null
        }
    }

    @DrawableRes
    fun getStatusIcon(cardTransactionStatus: TransactionStatus): Int? {
        // Authorized gets the filled alert icon, and declined or cancelled get the outlined one,
        // so pending and failed look different.
        return when (cardTransactionStatus) {
            TransactionStatus.AUTHORIZED -> R.drawable.ic_alert_circle
            TransactionStatus.DECLINED,
            TransactionStatus.CANCELLED -> R.drawable.ic_alert_circle_outline
            else -> null
        }
    }

    /**
     * Only failed card transactions are struck through; authorized ones are not.
     */
    fun getAmountStrikeThrough(status: TransactionStatus): Boolean {
        return when (status) {
            TransactionStatus.DECLINED,
            TransactionStatus.CANCELLED -> true
            else -> false
        }
    }

    /**
     * Returns the empty string when TransactionUtils does not flag the transaction as foreign.
     * Otherwise it formats merchantAmount's value with its own currency code.
     */
    fun getForeignAmount(transaction: Transaction): String {
        return if (TransactionUtils.isForeign(transaction)) {
            AmountFormatter.format(
                transaction.merchantAmount.value,
                transaction.merchantAmount.currencyCode
            )
        } else {
            ""
        }
    }

}
