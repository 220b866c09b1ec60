/*
 * Renders one row of a two-explanation dispute list by choosing a view from the row model's type:
 * a header, a text input, an evidence item or an evidence error. Edits to text rows go to one of
 * two callbacks, picked by the row's field key, so each explanation field has its own handler.
 * Evidence clicks go to a third callback. Any other row type fails while composing.
 */
package chargeback.counterfeit

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.chargeback.evidence.EvidenceErrorItemView
import app.chargeback.evidence.EvidenceItemViewProvider
import app.chargeback.evidence.ExplanationDescriptionItemView
import app.explanation.DoubleExplanationHeaderItemModel
import app.explanation.DoubleExplanationItemModel
import app.explanation.ExplanationType
import adapter.ListItem
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.Amount
import compose.Keep2
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel

@Keep2
internal object DoubleExplanationViewProvider {

    @Composable
    fun Provider(
        itemModel: ListItem,
        contentPadding: PaddingValues,
        onExplanationChanged: (String) -> Unit,
        onSecondExplanationChanged: (String) -> Unit,
        onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit,
    ) {
        // Only four model types are handled here. Any other ListItem reaches else and throws
        // IllegalStateException, so each new row type needs its own branch.
        when (itemModel) {
            is DoubleExplanationHeaderItemModel -> {
                // Only the header row receives contentPadding. The input and evidence rows are
                // drawn without it.
                DoubleExplanationHeaderItemView(
                    contentPadding = contentPadding,
                    amount = itemModel.amount,
                    description = itemModel.description,
                    sectionHeaderResId = itemModel.sectionHeader,
                    sectionDescriptionResId = itemModel.sectionDescription,
                    currentStep = itemModel.currentStep,
                    stepCount = itemModel.stepCount,
                    showProgressBar = itemModel.showProgressBar,
                )
            }

            is DoubleExplanationItemModel -> {
                ExplanationDescriptionItemView(
                    state = itemModel.inputData,
                    onInputChanged = when (itemModel.viewFieldKey) {
                        ExplanationType.EXPLANATION -> onExplanationChanged
                        ExplanationType.SECOND_EXPLANATION -> onSecondExplanationChanged
                    },
                )
            }

            is EvidenceItemModel -> {
                EvidenceItemViewProvider(itemModel, onEvidenceItemClicked)
            }

            is EvidenceErrorItemModel -> {
                // The error row shows only the string resource carried by its model.
                EvidenceErrorItemView(itemModel.errorResId)
            }

            else -> error("Invalid type")
        }
    }
}

@Composable
private fun DoubleExplanationHeaderItemView(
    contentPadding: PaddingValues,
    amount: Amount,
    description: String,
    @StringRes sectionHeaderResId: Int,
    @StringRes sectionDescriptionResId: Int,
    currentStep: Int,
    stepCount: Int,
    showProgressBar: Boolean,
) {
    // The section header and description are resolved from resource ids during composition, so
    // both ids must be valid string resources. showProgressBar is passed on as noPadding. The test
    // tag is what UI tests use to find this header.
    ChargebackHeader(
        amount = amount,
        description = description,
        modifier = Modifier
            .padding(contentPadding)
            .testTag("BrilaNor_description_header"),
        subtitle = stringResource(sectionHeaderResId),
        hint = stringResource(sectionDescriptionResId),
        noPadding = showProgressBar,
        currentStep = currentStep,
        stepCount = stepCount,
    )
}
