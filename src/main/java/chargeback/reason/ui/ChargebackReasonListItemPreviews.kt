/*
 * Sends each list item of the reason screen to its composable based on its runtime type: header
 * items get the content padding and reason items get the click callback. Any other ListItem
 * subtype throws IllegalStateException during composition, so the list may hold only these two
 * types.
 */
package chargeback.reason.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonHeaderItem
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import adapter.ListItem

object ChargebackReasonListItemPreviews {
    @Composable
    fun Provider(item: ListItem, contentPadding: PaddingValues,
        onReasonClick: (ChargebackReasonItem) -> Unit) {
        when (item) {
            is ChargebackReasonHeaderItem -> {
                ChargebackReasonItemViews.showChargebackReasonHeader(item, contentPadding)
            }
            is ChargebackReasonItem -> {
                ChargebackReasonItemViews.showChargebackReasonItem(item, onReasonClick)
            }
            else -> throw IllegalStateException("Invalid type")
        }
    }
}
