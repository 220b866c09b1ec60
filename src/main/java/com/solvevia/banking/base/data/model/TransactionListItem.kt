/*
 * Defines the read-only contract a transaction row exposes to grouped list display: amounts,
 * description, type and status resources, and dates. The self-bounded T is passed on to
 * GroupedTransactionListItem, so grouping code stays typed to the concrete item. Parcelable lets
 * items move between Android components, and the view type is obtained from a TypeFactory.
 */
package com.solvevia.banking.base.data.model

import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.api.core.model.common.Id
import app.banking.support.isFutureDate
import org.threeten.bp.ZonedDateTime as n_2

interface TransactionListItem<T : TransactionListItem<T>> : GroupedTransactionListItem<T>, Parcelable {

    val id: Id
    val accountId: Id

    val amount: String
    val foreignAmount: String

    val description: String

    val transactionTypeCode: Int?
    val transactionType: String?
    @get:StringRes val typeStringId: Int

    val isPending: Boolean
    @get:StringRes val statusStringId: Int
    @get:ColorRes val statusColorId: Int
    @get:DrawableRes val statusIconId: Int?
    @get:ColorRes val amountTextColorId: Int
    @get:ColorRes val amountBackgroundId: Int

    // Falls back to the transaction date unless overridden
    val date: n_2?
        get() = transactionDate
    val transactionDate: n_2?
    val linkedIcon: String?

    // Undated items count as future transactions
    val isFutureTransaction: Boolean
        get() = date?.isFutureDate() ?: true

    val amountStrikeThrough: Boolean

    /**
     * Defaults to no icon, and implementations override it to supply one.
     */
    @get:DrawableRes val iconId: Int?
        get() = null

    /**
     * Passes this item to the factory, which decides the list view type.
     */
    override fun type(typeFactory: TypeFactory): Int =
            typeFactory.typeId(this)
}
