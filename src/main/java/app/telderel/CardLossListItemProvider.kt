/*
 * Renders one card loss list row in Compose. Provider matches the model type to a private view
 * function, which draws either a header with amount, description and step progress, a radio-button
 * group of reasons, or an error text. The reason callback passed into Provider goes on to the
 * option group, which reports the reason of whichever option index is picked. The selected state
 * stays with the caller, since each option's isSelected comes from the model. Any other model type
 * throws IllegalStateException.
 */
package app.telderel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.zenvotro.model.CardNotOwnedHeaderItemModel
import app.zenvotro.model.CardNotOwnedOptionDataModel
import app.zenvotro.model.CardNotOwnedOptionItemModel
import app.zenvotro.model.CardNotOwnedSpacerItemModel
import app.zenvotro.model.CardNotOwnedReason
import resources.CardLossStrings
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.Amount
import adapter.ListItem
import androidx.compose.material.Text
import listitems.RadioButtonItem
import app.text3.resolveComposable
import ui2.Theme

object CardLossListItemProvider {
    @Composable
    fun Provider(
        itemModel: ListItem,
        contentPadding: PaddingValues,
        onReasonChanged: (CardNotOwnedReason) -> Unit,
    ) {
        when (itemModel) {
            is CardNotOwnedHeaderItemModel -> {
                CardReplaceHeaderItemView(
                    contentPadding = contentPadding,
                    amount = itemModel.amount,
                    description = itemModel.description,
                    currentStep = itemModel.currentStep,
                    stepCount = itemModel.stepCount,
                    showProgressBar = itemModel.showProgressBar,
                )
            }

            is CardNotOwnedOptionDataModel -> {
                CardReplaceOptionsView(
                    options = itemModel.optionModels,
                    onReasonChanged = onReasonChanged,
                )
            }

            is CardNotOwnedSpacerItemModel -> {
                // The spacer model type is drawn as the selection error message.
                CardReplaceSelectionErrorItemView()
            }

            else -> error("Invalid type")
        }
    }
}

@Composable
private fun CardReplaceHeaderItemView(
    contentPadding: PaddingValues,
    amount: Amount,
    description: String,
    currentStep: Int,
    stepCount: Int,
    showProgressBar: Boolean,
) {
    // showProgressBar is passed as ChargebackHeader's noPadding flag, while contentPadding is
    // always applied separately through the modifier.
    ChargebackHeader(
        amount = amount,
        description = description,
        modifier = Modifier.padding(paddingValues = contentPadding),
        subtitle = stringResource(id = CardLossStrings.headerTitle),
        hint = stringResource(id = CardLossStrings.yourAccount),
        noPadding = showProgressBar,
        currentStep = currentStep,
        stepCount = stepCount
    )
}

@Composable
private fun CardReplaceOptionsView(
    options: List<CardNotOwnedOptionItemModel>,
    onReasonChanged: (CardNotOwnedReason) -> Unit,
) {
    // Each option's list position becomes its radio index, so the index passed back on selection
    // looks up that same option's reason in options.
    options.forEachIndexed { position, option ->
        RadioButtonItem(
            index = position,
            description = option.description.resolveComposable(),
            groupPosition = option.groupPosition,
            onSelectionChanged = { index ->
                onReasonChanged(options[index].cardNotOwnedReason)
            },
            selected = option.isSelected,
            enabled = true,
        )
    }
}

@Composable
private fun CardReplaceSelectionErrorItemView() {
    // The error color and body style come from Theme, and only horizontal padding is applied.
    Text(
        text = stringResource(id = CardLossStrings.selectionError),
        modifier = Modifier.padding(horizontal = Theme.dimens.horizontalPadding),
        color = Theme.colors.error,
        style = Theme.typography.body,
    )
}
