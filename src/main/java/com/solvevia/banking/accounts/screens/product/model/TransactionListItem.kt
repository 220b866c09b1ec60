/*
 * Holds one display row for a product's transaction list, with amounts already formatted and each
 * icon, string and colour kept as an Android resource id. The companion builds rows from either an
 * account or a card transaction, taking most resource ids from TransactionListItemMapper and
 * stamping each row MIDDLE. Rows are Parcelable, written and read by hand in one fixed field
 * order. copy(position) lets list code restamp groupPosition, and type() hands the row to a
 * TypeFactory overload.
 */
package com.solvevia.banking.accounts.screens.product.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionStatus
import com.solvevia.banking.api.card.model.Transaction as CardTransaction
import com.solvevia.banking.api.card.model.TransactionStatus as CardTransactionStatus
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.CardType
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.uilibrary.ui.MultipartCardView.GroupPosition
import ea.format
import app.banking.support.isInFuture
import f7.TransactionFormatter
import org.threeten.bp.ZonedDateTime as DateTime
import li.TypeFactory
import oi.PositionedItem

data class TransactionListItem(
        val id: Id,
        val accountId: Id,
        val amount: String,
        val foreignAmount: String,
        val transactionDate: DateTime?,
        val isPending: Boolean,
        val description: String,
        val cardType: CardType,
        val cardNumber: String,
        @DrawableRes
        val iconId: Int? = null,
        @DrawableRes
        val statusIconId: Int? = null,
        @StringRes
        val statusStringId: Int,
        @ColorRes
        val statusColorId: Int,
        @StringRes
        val typeStringId: Int,
        @ColorRes
        val amountTextColorId: Int,
        @ColorRes
        val amountBackgroundId: Int,
        val amountStrikeThrough: Boolean,
        override val groupPosition: GroupPosition
) : PositionedItem<TransactionListItem>, Parcelable {

    val date: DateTime?
        get() = transactionDate

    /**
     * The named argument makes this call the generated data-class copy, while a positional
     * copy(position) would resolve back to this override and recurse.
     */
    override fun copy(position: GroupPosition) =
            this.copy(groupPosition = position)

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    // A transaction without a date is treated as a future one.
    fun isFutureTransaction(): Boolean {
        // Copied to a local because date has a custom getter, which Kotlin will not smart-cast
        // after the null check.
        val date = this.date
        return date == null || date.isInFuture()
    }

    /**
     * Widens the Id's Int hash code, so the row id stays within the Int range and follows Id's own
     * hashCode.
     */
    override fun id(): Long = id.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.visit(this)

    /**
     * Field order here must match the argument order in Creator.createFromParcel exactly, because
     * a Parcel is read back by position, so adding or moving a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(id)
        out.writeSerializable(accountId)
        out.writeString(amount)
        out.writeString(foreignAmount)
        out.writeSerializable(transactionDate)
        // Booleans go out as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (isPending) 1 else 0)
        out.writeString(description)
        out.writeParcelable(cardType, flags)
        out.writeString(cardNumber)
        // Nullable resource ids are written as a presence flag and then the value: null writes
        // just 0, while 42 writes 1 followed by 42.
        if (iconId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(iconId)
        }
        if (statusIconId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(statusIconId)
        }
        out.writeInt(statusStringId)
        out.writeInt(statusColorId)
        out.writeInt(typeStringId)
        out.writeInt(amountTextColorId)
        out.writeInt(amountBackgroundId)
        out.writeInt(if (amountStrikeThrough) 1 else 0)
        // The enum is stored by name and restored with valueOf, which throws if the string is not
        // a GroupPosition constant.
        out.writeString(groupPosition.name)
    }

    class Creator :
        Parcelable.Creator<TransactionListItem> {
        /**
         * The arguments are positional, in constructor order, which is the same order
         * writeToParcel uses, and the !! calls fail only if a non-null string field comes back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): TransactionListItem =
                TransactionListItem(
                        parcel.readSerializable() as Id,
                        parcel.readSerializable() as Id,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as DateTime?,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readParcelable<CardType>(TransactionListItem::class.java.classLoader)!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        GroupPosition.valueOf(parcel.readString()!!)
                )

        override fun newArray(size: Int): Array<TransactionListItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * An alias of the mapper singleton, used by both factory methods below.
         */
        private val mapper: TransactionListItemMapper = TransactionListItemMapper

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionListItem> = Creator()

        /**
         * Builds a row from an account transaction. The booking date is used, pending means status
         * PENDING, TransactionFormatter describes it with the product, and the type string is
         * picked from the amount value. The foreign amount is fixed at empty and strike-through at
         * false, while accountId, cardType and cardNumber come from the product.
         */
        fun fromAccountTransaction(transaction: Transaction, product: Product): TransactionListItem =
            TransactionListItem(
                    id = transaction.id,
                    accountId = product.id,
                    amount = transaction.amount.value.format(), //todo: Move this to a mapper
                    transactionDate = transaction.bookingDate,
                    isPending = transaction.status == TransactionStatus.PENDING,
                    description = TransactionFormatter.describe(transaction, product),
                    cardType = product.type,
                    cardNumber = product.number,
                    iconId = mapper.getIcon(transaction),
                    statusIconId = mapper.getStatusIcon(transaction.status),
                    statusStringId = mapper.getStatusString(transaction.status),
                    statusColorId = mapper.getStatusColor(transaction.status),
                    typeStringId = mapper.getTypeString(amount = transaction.amount.value),
                    amountTextColorId = mapper.getAmountTextColor(transaction),
                    amountBackgroundId = mapper.getAmountBackground(transaction),
                    amountStrikeThrough = false,
                    groupPosition = GroupPosition.MIDDLE,
                    foreignAmount = ""
            )

        /**
         * Builds a row from a card transaction. The authorization date is used, pending means
         * status AUTHORIZED, the description is the transaction's own, and the type string follows
         * its transactionType. Unlike the account path, the mapper derives the strike-through from
         * the status and the foreign amount from the transaction.
         */
        fun fromCardTransaction(transaction: CardTransaction, product: Product): TransactionListItem =
                TransactionListItem(
                        id = transaction.id,
                        accountId = product.id,
                        amount = transaction.amount.value.format(), //todo: Move this to a mapper
                        transactionDate = transaction.authorizationDate,
                        isPending = transaction.status == CardTransactionStatus.AUTHORIZED,
                        description = transaction.description,
                        cardType = product.type,
                        cardNumber = product.number,
                        iconId = mapper.getIcon(transaction),
                        statusIconId = mapper.getStatusIcon(transaction.status),
                        statusStringId = mapper.getStatusString(transaction.status),
                        statusColorId = mapper.getStatusColor(transaction.status),
                        typeStringId = TransactionFormatter.typeName(transaction.transactionType),
                        amountTextColorId = mapper.getAmountTextColor(transaction),
                        amountBackgroundId = mapper.getAmountBackground(transaction),
                        amountStrikeThrough = mapper.getAmountStrikeThrough(transaction.status),
                        groupPosition = GroupPosition.MIDDLE,
                        foreignAmount = mapper.getForeignAmount(transaction)
                )
    }
}
