package com.solvevia.banking.chargeback.presentation.amount.model

import adapter.ListItem
import adapter.TypeFactory
import androidx.annotation.StringRes
import strings.CardLossReasonStrings

/**
 * Header of the partial amount question: the transaction's description and formatted amount, and
 * the question with its explanation.
 */
data class ChargebackPartialAmountHeaderItem(
    val title: String?,
    val formattedAmount: String,
    @StringRes val subTitle: Int = CardLossReasonStrings.partialAmountQuestionTitle,
    @StringRes val subMessage: Int = CardLossReasonStrings.partialAmountQuestionMessage,
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
