/*
 * Holds the observable rows of the legal-consent step and counts the ticked checkbox rows.
 * Construction builds a header with amount and step progress, then a spacer, then one unticked row
 * per legal text. It throws if transaction data or its amount is missing. setItemSelected replaces
 * one row and recounts. refreshSelection flags unticked rows as errors and appends a divider
 * footer once, and a later setItemSelected that leaves every row ticked removes that footer again.
 */
package chargeback.presentation.legal

import adapter.ListItem
import ui.listitem.ItemListBuilder
import app.base.DisposableViewModel
import app.chargeback3.ChargebackLegalDivider
import app.chargeback3.ChargebackLegalHeader
import app.chargeback3.ChargebackLegalItemModel
import app.chargeback3.ChargebackLegalSpacer
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class ChargebackLegalViewModel(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData,
) : DisposableViewModel() {

    // region items
    val items = mutableStateListOf<ListItem>()
    /**
     * This is recomputed from items after each change, never incremented, so it cannot drift from
     * the rows.
     */
    val selectedCount = mutableStateOf(0)
    // endregion

    init {
        val transactionData = flowState.transactionData
        val amount = transactionData?.amount
        // error() throws IllegalStateException, so the view model cannot exist without a
        // transaction amount.
        if (transactionData == null || amount == null) error("Missing Value")

        items.addAll(
            listOf(
                ChargebackLegalHeader(
                    amount = amount,
                    description = transactionData.description,
                    currentStep = flowState.currentStep,
                    stepCount = flowState.stepCount
                ),
                ChargebackLegalSpacer
            ) + ItemListBuilder.build(
                items = flowData.legalItems.map { item ->
                    ChargebackLegalItemModel(
                        contentResId = item.textResId
                    )
                }
            )
        )
    }

    // region functions
    private fun addFooter() {
        items.add(ChargebackLegalDivider)
    }

    private fun disableUnselected() {
        // filter copies the matching rows into a new list first, so replacing entries in items
        // during forEach does not disturb the loop.
        legalItemModels().filter { !it.isSelected }
            .forEach {
                val index = items.indexOf(it)
                items[index] = it.copy(
                    isError = true
                )
            }
    }

    private fun allChecked(): Boolean {
        legalItemModels().forEach {
            if (it.isSelected == false) return false
        }
        return true
    }

    private fun legalItemModels() =
        items.filterIsInstance<ChargebackLegalItemModel>()

    private fun checkedCount() = legalItemModels().count { it.isSelected }

    /**
     * At most one divider is ever present, because addFooter is only called when hasFooter is
     * false.
     */
    private fun hasFooter() = items.contains(ChargebackLegalDivider)

    private fun removeFooter() {
        items.remove(ChargebackLegalDivider)
    }

    fun setItemSelected(index: Int, itemModel: ChargebackLegalItemModel, isSelected: Boolean) {
        // index must point at this row in items. Any toggle clears isError, so a row flagged by
        // refreshSelection loses its error once touched.
        items[index] = itemModel.copy(
            isSelected = isSelected,
            isError = false,
        )
        selectedCount.value = checkedCount()

        // Both checks pass only when every row is ticked, e.g. 3 of 3. With no checkbox rows, 0 ==
        // 0 also removes the footer.
        if ((selectedCount.value == legalItemModels().size) && allChecked()) {
            removeFooter()
        }
    }

    /**
     * Returns true only when every row is ticked, or there are none. With 2 of 3 ticked, the third
     * row gets isError, the footer is added once, and false is returned.
     */
    fun refreshSelection(): Boolean {
        if (!allChecked()) {
            disableUnselected()
            if (!hasFooter()) {
                addFooter()
            }
        }
        return allChecked()
    }
}
