/*
 * Maps each list item to the composable that draws it by checking its runtime type, passing only
 * the padding and callbacks that kind needs. Any other ListItem type throws IllegalStateException
 * through error, so a new item kind needs a branch here before it can appear in the list.
 */
package brilanor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import explanation.ClaimExplanationDescriptionItemModel as ExplanationDescriptionItem
import explanation.ClaimExplanationHeaderItemModel as ExplanationHeaderItem
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel
import evidence.items.EvidenceSectionDescription
import inputs.DatePickerItemModel
import adapter.ListItem
import app.chargeback.views.DatePickerItemView
import app.chargeback.evidence.EvidenceErrorItemView
import app.chargeback.evidence.EvidenceItemViewProvider
import app.chargeback.evidence.EvidenceSectionDescriptionView
import app.chargeback.evidence.ExplanationDescriptionItemView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.text3.resolveComposable
import chargeback.ui.yesno.ChargebackHeader

internal object ClaimExplanationViewProvider {

    @Composable
    fun Provider(
        itemModel: ListItem,
        contentPadding: PaddingValues,
        onDescriptionChanged: (String) -> Unit,
        onShowDatePicker: () -> Unit,
        onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit
    ) {
        // For the header, the hint joins the section description and, when present, the
        // card-not-owned description with a blank line between them; with no such description the
        // hint is just the section text. showProgressBar drives noPadding, and contentPadding is
        // applied only to the header and the evidence section description.
        when (itemModel) {
            is ExplanationHeaderItem -> ChargebackHeader(
                amount = itemModel.amount,
                description = itemModel.description,
                modifier = Modifier.padding(contentPadding).testTag("BrilaNor_description_header"),
                subtitle = stringResource(itemModel.sectionHeader),
                hint = listOfNotNull(stringResource(itemModel.sectionDescription), itemModel.cardNotOwnedDescription?.resolveComposable()).joinToString("\n\n"),
                noPadding = itemModel.showProgressBar,
                currentStep = itemModel.currentStep,
                stepCount = itemModel.stepCount
            )
            is ExplanationDescriptionItem -> ExplanationDescriptionItemView(itemModel.descriptionState, onDescriptionChanged)
            is DatePickerItemModel -> DatePickerItemView(
                state = itemModel.dateInputState,
                onShowDatePicker = onShowDatePicker
            )
            is EvidenceSectionDescription -> EvidenceSectionDescriptionView(
                contentPadding = contentPadding,
                text = itemModel.description
            )
            is EvidenceItemModel -> EvidenceItemViewProvider(
                evidenceItemModel = itemModel,
                onEvidenceItemClicked = onEvidenceItemClicked
            )
            is EvidenceErrorItemModel -> EvidenceErrorItemView(text = itemModel.errorResId)
            else -> error("Invalid type")
        }
    }

}
