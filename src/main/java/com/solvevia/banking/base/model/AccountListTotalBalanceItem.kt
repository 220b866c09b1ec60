/*
 * Models the total-balance row of an account list as a formatted balance string, a total account
 * count, an included count and two flags. The factories fix the flags for the ready, loading and
 * error states. The row reports a constant id and asks the type factory for its view type.
 */
package com.solvevia.banking.base.model

import app.banking.support.formatEuro
import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory
import java.math.BigDecimal

@z_2(parameters = 0)
data class AccountListTotalBalanceItem(
    val totalBalance: String,
    val totalCount: Int,
    val includedCount: Int,
    val isLoading: Boolean,
    val canClick: Boolean
) : ListItem {
    companion object {
        fun create(totalBalance: String, totalCount: Int, includedCount: Int): AccountListTotalBalanceItem {
            return AccountListTotalBalanceItem(totalBalance, totalCount, includedCount, false, true)
        }

        /**
         * The defaults give a zero balance formatted in euros and zero counts.
         */
        fun loading(
            totalBalance: String = BigDecimal.ZERO.formatEuro(),
            totalCount: Int = 0,
            includedCount: Int = 0
        ): AccountListTotalBalanceItem {
            return AccountListTotalBalanceItem(totalBalance, totalCount, includedCount, true, false)
        }

        fun error(
            totalBalance: String = BigDecimal.ZERO.formatEuro(),
            totalCount: Int = 0,
            includedCount: Int = 0
        ): AccountListTotalBalanceItem {
            // Error keeps isLoading true, as loading does, but allows clicks, so the two differ
            // only in canClick.
            return AccountListTotalBalanceItem(totalBalance, totalCount, includedCount, true, true)
        }
    }

    /**
     * Every instance of this row shares this constant negative id.
     */
    override fun id(): Long = -3L

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }
}
