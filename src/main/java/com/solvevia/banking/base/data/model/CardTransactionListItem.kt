/*
 * Holds one card transaction as a parcelable list row that implements TransactionListItem.
 * writeToParcel writes every property in a fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so both sides must change together. copy(position) returns the same
 * row with only its group position replaced.
 */
package com.solvevia.banking.base.data.model

import parcel.ParcelableModel
import compose.Keep2
import ui.listitem.GroupPosition
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import androidx.annotation.ColorRes as ColorResource
import androidx.annotation.DrawableRes as DrawableResource
import androidx.annotation.StringRes as StringResource
import org.threeten.bp.ZonedDateTime

@Keep
@ParcelableModel
@Keep2
data class CardTransactionListItem(
    override val id: Id,
    override val accountId: Id,
    override val amount: String,
    override val foreignAmount: String,
    override val transactionDate: ZonedDateTime?,
    override val isPending: Boolean,
    override val description: String,
    val productCardType: ProductCardType,
    val cardNumber: String,
    override val linkedIcon: String? = null,
    @DrawableResource override val iconId: Int? = null,
    @DrawableResource override val statusIconId: Int? = null,
    @StringResource override val statusStringId: Int,
    @ColorResource override val statusColorId: Int,
    @StringResource override val typeStringId: Int,
    @ColorResource override val amountTextColorId: Int,
    @ColorResource override val amountBackgroundId: Int,
    override val amountStrikeThrough: Boolean,
    override val groupPosition: GroupPosition,
    override val transactionType: String? = null,
    val cardTransaction: Transaction
) : TransactionListItem<CardTransactionListItem> {

    // Card transactions carry no booking code.
    override val transactionTypeCode: Int?
        get() = null

    /**
     * The suppression covers the deprecated no-argument Parcel.readSerializable calls used in the
     * reader below.
     */
    @Suppress("DEPRECATION")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardTransactionListItem> = object : Parcelable.Creator<CardTransactionListItem> {
            override fun createFromParcel(source: Parcel): CardTransactionListItem {
                // Each read must match the write at the same position in writeToParcel. Strings
                // read with !! come from non-null properties, so they were never written as null.
                return CardTransactionListItem(
                    id = source.readSerializable() as Id,
                    accountId = source.readSerializable() as Id,
                    amount = source.readString()!!,
                    foreignAmount = source.readString()!!,
                    transactionDate = source.readSerializable() as ZonedDateTime?,
                    isPending = source.readInt() != 0,
                    description = source.readString()!!,
                    productCardType = ProductCardType.CREATOR.createFromParcel(source),
                    cardNumber = source.readString()!!,
                    linkedIcon = source.readString(),
                    iconId = if (source.readInt() == 0) null else source.readInt(),
                    statusIconId = if (source.readInt() != 0) source.readInt() else null,
                    statusStringId = source.readInt(),
                    statusColorId = source.readInt(),
                    typeStringId = source.readInt(),
                    amountTextColorId = source.readInt(),
                    amountBackgroundId = source.readInt(),
                    amountStrikeThrough = source.readInt() != 0,
                    groupPosition = GroupPosition.valueOf(source.readString()!!),
                    transactionType = source.readString(),
                    cardTransaction = source.readSerializable() as Transaction
                )
            }

            override fun newArray(size: Int): Array<CardTransactionListItem?> {
                // Parcelable arrays start empty, with every slot null, until the framework fills
                // them.
                return arrayOfNulls(size)
            }
        }
    }

    override fun copy(position: GroupPosition): CardTransactionListItem {
        // This calls the data class's generated copy, so every other property keeps its current
        // value.
        return copy(groupPosition = position)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeSerializable(accountId)
        dest.writeString(amount)
        dest.writeString(foreignAmount)
        dest.writeSerializable(transactionDate)
        dest.writeInt(if (isPending) 1 else 0)
        dest.writeString(description)
        // The card type writes itself in place. CREATOR must read it back at this same point.
        productCardType.writeToParcel(dest, flags)
        dest.writeString(cardNumber)
        dest.writeString(linkedIcon)
        // Nullable ids are written as a presence flag followed by the value, if any
        dest.writeInt(if (iconId == null) 0 else 1)
        iconId?.let { dest.writeInt(it) }
        dest.writeInt(if (statusIconId == null) 0 else 1)
        statusIconId?.let { dest.writeInt(it) }
        dest.writeInt(statusStringId)
        dest.writeInt(statusColorId)
        dest.writeInt(typeStringId)
        dest.writeInt(amountTextColorId)
        dest.writeInt(amountBackgroundId)
        dest.writeInt(if (amountStrikeThrough) 1 else 0)
        // The enum is stored by name rather than ordinal, so reordering its constants does not
        // change what is read.
        dest.writeString(groupPosition.name)
        dest.writeString(transactionType)
        dest.writeSerializable(cardTransaction)
    }

    /**
     * Returns 0 because the row writes no file descriptors.
     */
    override fun describeContents() = 0
}
