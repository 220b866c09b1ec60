package claim.clarification

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.chargeback.evidence.EvidenceErrorItemView
import app.chargeback.evidence.EvidenceItemViewProvider
import app.chargeback.evidence.EvidenceSectionDescriptionView
import app.chargeback.views.DatePickerItemView
import app.claim.clarification.ClarificationDateItem
import app.claim.clarification.ClarificationDocumentsSectionDescriptionItem
import app.claim.clarification.ClarificationHeaderItem
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel
import adapter.ListItem

/**
 * Chooses the view for each list item based on its runtime type.
 */
internal object ClaimClarificationViewProvider {
    @Composable
    fun Provider(
        item: ListItem,
        contentPadding: PaddingValues,
        onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit,
        onShowDatePicker: () -> Unit,
    ) {
        // Branches are tried in order, so the first matching type wins. Every item type placed in
        // listItems needs a branch here, or the else branch throws.
        when (item) {
            is ClarificationHeaderItem -> {
                ClarificationHeader(
                    contentPadding,
                    item.amount,
                    item.description,
                    item.sectionHeader,
                    item.sectionDescription,
                    item.currentStep,
                    item.stepCount,
                    item.showProgressBar,
                )
            }
            is ClarificationDateItem -> {
                // The click is passed on to onShowDatePicker.
                DatePickerItemView(item.dateInputState) {
                    onShowDatePicker()
                }
            }
            is ClarificationDocumentsSectionDescriptionItem -> {
                EvidenceSectionDescriptionView(contentPadding, item.description)
            }
            is EvidenceItemModel -> {
                EvidenceItemViewProvider(
                    evidenceItemModel = item,
                    onEvidenceItemClicked = { evidenceAction ->
                        onEvidenceItemClicked(evidenceAction)
                    }
                )
            }
            is EvidenceErrorItemModel -> {
                EvidenceErrorItemView(item.errorResId)
            }
            else -> throw IllegalStateException("Invalid type: $item")
        }
    }
}
