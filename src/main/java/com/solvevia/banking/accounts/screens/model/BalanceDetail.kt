/*
 * Balance list row holding a title resource and an already formatted balance string, placed in the
 * middle of a multipart card unless another position is given.
 */
package com.solvevia.banking.accounts.screens.model

import com.solvevia.banking.uilibrary.ui.MultipartCardView
import list.TypeFactory

internal data class BalanceDetail(
    override val titleResId: Int,
    val balance: String,
    val groupPosition: MultipartCardView.GroupPosition = MultipartCardView.GroupPosition.MIDDLE
) : BalanceListItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
