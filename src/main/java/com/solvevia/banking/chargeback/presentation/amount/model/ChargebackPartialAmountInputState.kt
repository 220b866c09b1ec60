package com.solvevia.banking.chargeback.presentation.amount.model

import androidx.annotation.StringRes
import com.solvevia.banking.api.core.model.common.Amount

/**
 * The partial amount screen: the disputed transaction's amount, the part claimed so far and the
 * error shown under the input.
 */
data class ChargebackPartialAmountInputState(
    val transactionAmount: Amount?,
    val partialAmount: Amount?,
    val isEditMode: Boolean,
    val showError: Boolean = false,
    @StringRes val errorResId: Int? = null,
) {
    companion object {
        /** The screen's first state, from the flow's stored step data. */
        fun from(partialAmountData: PartialAmountData, transactionAmount: Amount?, isEditMode: Boolean) =
            ChargebackPartialAmountInputState(
                transactionAmount = transactionAmount,
                partialAmount = partialAmountData.partialAmount,
                isEditMode = isEditMode,
            )
    }
}
