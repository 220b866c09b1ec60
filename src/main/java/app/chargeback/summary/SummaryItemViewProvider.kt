package app.chargeback.summary

import adapter.ListItem
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import summary.SummaryEntryItemModel
import summary.SummaryHeaderItemModel
import summary.SummaryLabelItemModel
import summary.SummaryLabelType
import summary.SummaryTextItemModel

object SummaryItemViewProvider {
    @Composable
    fun Provider(item: ListItem, contentPadding: PaddingValues, onLabelClicked: (SummaryLabelType) -> Unit) {
        // Only the header row gets contentPadding. Any other ListItem type throws
        // IllegalStateException while composing, so each new summary model needs a branch here.
        when (item) {
            is SummaryHeaderItemModel -> SummaryItemViewProvider2.showHeaderItem(
                contentPadding, item.amount, item.description, item.currentStep, item.stepCount
            )
            is SummaryLabelItemModel -> SummaryItemViewProvider2.showLabelItem(item, onLabelClicked)
            is SummaryEntryItemModel -> SummaryItemViewProvider2.showEntryItem(item)
            is SummaryTextItemModel -> SummaryItemViewProvider2.showTextItem(item)
            else -> error("Invalid type")
        }
    }
}
