package com.solvevia.banking.base.messages.domain.productcontent

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * The groups of the products overview, each with the title of its header.
 */
enum class ProductGroupType(@StringRes val stringId: Int) {
    CARDS(R.string.products_group_cards),
    LOANS(R.string.products_group_loans),
    DEPOT(R.string.products_group_depot),
    SAVINGS(R.string.products_group_savings),
}
