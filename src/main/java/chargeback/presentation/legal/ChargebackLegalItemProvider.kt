/*
 * Maps one list row to the composable that draws it, choosing by the row's runtime type, and wraps
 * the check callback so callers also learn which model changed.
 */
package chargeback.presentation.legal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.chargeback3.ChargebackLegalDivider
import app.chargeback3.ChargebackLegalHeader
import app.chargeback3.ChargebackLegalItemModel
import app.chargeback3.ChargebackLegalSpacer
import adapter.ListItem

object ChargebackLegalItemProvider {

    @Composable
    fun Provider(
        item: ListItem,
        contentPadding: PaddingValues,
        count: Int = 0,
        onCheckChanged: (item: ChargebackLegalItemModel, isChecked: Boolean) -> Unit
    ) {
        // Spacer rows draw the count text with the caller's count (0 by default), divider rows
        // draw the error view, and any other ListItem type throws IllegalStateException during
        // composition.
        when (item) {
            is ChargebackLegalHeader -> {
                HeaderItem(contentPadding,item.amount, item.description, item.currentStep, item.stepCount)
            }

            is ChargebackLegalSpacer -> {
                CountItem(count = count)
            }
            is ChargebackLegalItemModel -> {
                Item(model = item, onCheckChanged = { isChecked ->
                    onCheckChanged.invoke(item, isChecked)
                })
            }

            is ChargebackLegalDivider -> {
                ErrorItem()
            }

            else -> {
                error("Invalid type")
            }
        }
    }
}
