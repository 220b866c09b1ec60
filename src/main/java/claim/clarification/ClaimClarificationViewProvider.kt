/*
 * Turns each ListItem of the clarification list into its composable by runtime type: the header,
 * date picker, documents description, evidence row or evidence error. The click and date-picker
 * callbacks are passed straight through. Any other type throws IllegalStateException, so every
 * item type the list can hold needs a branch here.
 */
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
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.Amount

internal object ClaimClarificationViewProvider {
    @Composable
    fun Provider(
        item: ListItem,
        contentPadding: PaddingValues,
        onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit,
        onShowDatePicker: () -> Unit,
    ) {
        // The is checks run top to bottom, so an item matching several types takes the first
        // branch.
        when (item) {
            is ClarificationHeaderItem -> {
                // The arguments are positional and four of them are Int. Swapping sectionHeader,
                // sectionDescription, currentStep or stepCount would still compile but show the
                // wrong text or step.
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
                DatePickerItemView(item.dateInputState, onShowDatePicker = {
                    onShowDatePicker()
                })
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
                // errorResId is passed on unresolved, and EvidenceErrorItemView receives it as is.
                EvidenceErrorItemView(item.errorResId)
            }
            else -> throw IllegalStateException("Invalid type: $item")
        }
    }
}

/**
 * The clarification screen's header: the disputed payment with the section's title and text; the
 * shared chargeback header draws its step bar in noPadding mode, so that follows showProgressBar.
 */
@Composable
private fun ClarificationHeader(
    contentPadding: PaddingValues,
    amount: Amount,
    description: String,
    sectionHeader: Int,
    sectionDescription: Int,
    currentStep: Int,
    stepCount: Int,
    showProgressBar: Boolean,
) {
    // sectionHeader and sectionDescription are string resource ids that are resolved here.
    // contentPadding is applied before the test tag.
    ChargebackHeader(
        amount = amount,
        description = description,
        modifier = Modifier.padding(contentPadding).testTag("chargebackAdditionalChargeClarification_header"),
        subtitle = stringResource(sectionHeader),
        hint = stringResource(sectionDescription),
        noPadding = showProgressBar,
        currentStep = currentStep,
        stepCount = stepCount,
    )
}
