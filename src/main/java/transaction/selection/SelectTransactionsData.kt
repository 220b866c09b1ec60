/*
 * Step data holding the selectable rows, from which the chosen transactions are derived.
 */
package transaction.selection

import chargeback.flow.FlowStepData
import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction

@z_2(parameters = 0)
data class SelectTransactionsData(val selectableItems: List<SelectTransactionItemModel>) : FlowStepData {

    /**
     * Computed once at construction: it keeps rows whose isSelected is true, in list order, so
     * empty gives an empty result.
     */
    val selectedTransactions: List<CorrelatedTransaction> = selectableItems.filter { it.isSelected }.map { it.transaction }

    companion object {

        val empty = SelectTransactionsData(
            selectableItems = emptyList()
        )
    }
}
