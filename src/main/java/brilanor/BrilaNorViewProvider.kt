package brilanor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import chargeback.explanation.ExplanationDescriptionItem
import chargeback.explanation.ExplanationHeaderItem
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel
import evidence.items.EvidenceSectionDescription
import inputs.DatePickerItemModel
import adapter.ListItem
import app.chargeback.views.DatePickerItemView
import app.chargeback.evidence.EvidenceErrorItemView
import app.chargeback.evidence.EvidenceItemViewProvider
import app.chargeback.evidence.EvidenceSectionDescriptionView
import app.chargeback.evidence.explanationDescriptionItemView

/**
 * Maps each ListItem subtype shown on the claim explanation screen to its composable.
 */
object BrilaNorViewProvider {

    @Composable
    fun Provider(
        itemModel: ListItem,
        contentPadding: PaddingValues,
        onDescriptionChanged: (String) -> Unit,
        onShowDatePicker: () -> Unit,
        onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit
    ) {
        when (itemModel) {
            is ExplanationHeaderItem -> brilaNorView(
                contentPadding,
                itemModel.amount,
                headerDescription = itemModel.description,
                sectionHeader = itemModel.sectionHeader,
                sectionDescription = itemModel.sectionDescription,
                currentStep = itemModel.currentStep,
                stepCount = itemModel.stepCount,
                showProgressBar = itemModel.showProgressBar,
                zenvoTroDescription = itemModel.zenvoTroDescription
            )
            is ExplanationDescriptionItem -> explanationDescriptionItemView(itemModel.descriptionState,onDescriptionChanged)
            is DatePickerItemModel -> DatePickerItemView(
                model = itemModel.dateInputState,
                onClick = onShowDatePicker
            )
            is EvidenceSectionDescription -> EvidenceSectionDescriptionView(
                contentPadding = contentPadding,
                description = itemModel.description
            )
            is EvidenceItemModel -> EvidenceItemViewProvider(
                itemModel = itemModel,
                onEvidenceItemClicked = onEvidenceItemClicked
            )
            is EvidenceErrorItemModel -> EvidenceErrorItemView(errorResId = itemModel.errorResId)
            else -> error("Invalid type")
        }
    }

}
