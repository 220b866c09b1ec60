/*
 * Holds one account transaction as a list row. It keeps the formatted display strings, the Android
 * resource ids for icons, colours and labels, and the underlying Transaction. It implements
 * TransactionListItem, and its only overridden method returns a copy with a different group
 * position.
 */
package com.solvevia.banking.base.data.model

import kotlinx.parcelize.Parcelize
import androidx.annotation.Keep
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import compose.Keep2
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import org.threeten.bp.ZonedDateTime
import ui.listitem.GroupPosition

/**
 * Parcelize builds the Parcelable code from the constructor properties, so each property type,
 * Transaction included, must be one Parcelize can write. Keep stops R8 or ProGuard from removing
 * or renaming the class.
 */
@Parcelize
@Keep2
@Keep
data class AccountTransactionListItem(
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
    @DrawableRes override val iconId: Int? = null,
    @DrawableRes override val statusIconId: Int? = null,
    @StringRes override val statusStringId: Int,
    @ColorRes override val statusColorId: Int,
    @StringRes override val typeStringId: Int,
    @ColorRes override val amountTextColorId: Int,
    @ColorRes override val amountBackgroundId: Int,
    override val amountStrikeThrough: Boolean,
    override val groupPosition: GroupPosition,
    override val transactionType: String? = null,
    @StringRes override val transactionTypeCode: Int? = null,
    val isInstantTransfer: Boolean = false,
    val accountTransaction: Transaction
) : TransactionListItem<AccountTransactionListItem> {

    /**
     * The named argument makes this call the generated data-class copy rather than this
     * one-argument override, so it does not recurse and every other field is kept.
     */
    override fun copy(position: GroupPosition): AccountTransactionListItem =
        copy(groupPosition = position)
}
