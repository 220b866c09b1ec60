package elribex

import adapter.ListItem
import app.claim.clarification.ClaimClarificationState
import app.claim.clarification.ClarificationDateItem
import app.claim.clarification.ClarificationDocumentsSectionDescriptionItem
import app.claim.clarification.ClarificationHeaderItem
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.R
import evidence.items.AddEvidenceItemModel
import evidence.items.EntryEvidenceItemModel
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel

/**
 * The rows of the clarification screen of an additional charge: the payment's header, the date
 * field, the documents' section with its add row and one row a file, and the file error if any.
 */
object AdditionalChargeItems {

    fun create(flowData: ChargebackFlowState, data: ClaimClarificationState): List<ListItem> {
        val transaction = flowData.transactionData ?: error("Missing transaction")
        val files = data.attachedFilesState
        // Either limit disables the add row, which always comes first, ahead of the files.
        val addRow = AddEvidenceItemModel(
            accessibilityId = files.accessibilityId,
            isEnabled = !data.isCountReached && !data.isSizeLimitReached
        )
        val fileRows = files.attachedFiles.map {
            EntryEvidenceItemModel(
                fileName = it.name,
                fileSize = it.fileSize,
                fileAction = EvidenceItemModel.EvidenceAction.OnDelete(it.name)
            )
        }
        return listOf(
            ClarificationHeaderItem(
                amount = transaction.amount,
                description = transaction.description,
                sectionHeader = R.string.chargeback_clarification_title,
                sectionDescription = R.string.chargeback_clarification_description,
                currentStep = flowData.currentStep,
                stepCount = flowData.stepCount,
                showProgressBar = !data.isEditMode
            ),
            ClarificationDateItem(data.dateInputState),
            ClarificationDocumentsSectionDescriptionItem(R.string.chargeback_clarification_documents)
        ) + addRow + fileRows + listOfNotNull(
            files.errorStringRes.takeIf { it != 0 }?.let { EvidenceErrorItemModel(it) }
        )
    }
}
