/*
 * Header row for a balance list, holding only a title string resource.
 */
package com.solvevia.banking.accounts.domain.model

import adapter.TypeFactory
import androidx.annotation.StringRes

data class BalanceHeader(@StringRes override val titleResId: Int) : BalanceListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
