/*
 * Composable views for the rows of the legal chargeback list: a count line, an error line, a
 * header with amount and step progress, and a checkable row of legal text. Each public function
 * only forwards its arguments to a private view of the same shape, so the provider calls the
 * public layer while the layout stays private to this file.
 */
package chargeback.presentation.legal

import resources.CardLossStrings
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import chargeback.ui.yesno.ChargebackHeader
import chargeback.ui.yesno.ChargebackListErrorItemView
import com.solvevia.banking.api.core.model.common.Amount
import listitems.CheckableListItem
import listitems.ListItemAlignment
import app.chargeback3.ChargebackLegalItemModel
import ui2.Theme

@Composable
private fun CountItemView(count: Int){
    // The count is passed as a format argument to the string resource, so with count 3 the
    // resource's placeholder is filled with 3; only horizontal theme spacing is applied.
    Text(
        modifier = Modifier
            .padding(horizontal = Theme.dimens.spacing),
        text = stringResource(CardLossStrings.chargebackLegalCount, count),
        color = Theme.colors.text,
        style = Theme.typography.body
    )
}

@Composable
fun CountItem(count: Int) {
    CountItemView(count = count)
}

@Composable
private fun ErrorItemView(){
    // Shows the shared chargeback list error view with the legal-screen error string.
    ChargebackListErrorItemView(
        CardLossStrings.chargebackLegalError
    )
}

@Composable
fun ErrorItem() {
    ErrorItemView()
}

/**
 * The subtitle is always the fixed legal header string, amount, description and steps pass through
 * unchanged, and noPadding is set to true while the row's contentPadding goes in through the
 * modifier.
 */
@Composable
private fun HeaderItemView(
    contentPadding: PaddingValues,
    amount: Amount,
    description: String,
    currentStep: Int,
    stepCount: Int
) {
    // Steps are always shown in this header (the header draws its step bar in noPadding mode). currentStep and stepCount come straight from the list
    // row.
    ChargebackHeader(
        modifier = Modifier
            .padding(contentPadding)
            .testTag("ChargebackLegalScreen_header_container"),
        amount = amount,
        description = description,
        subtitle = stringResource(CardLossStrings.chargebackLegalHeaderTitle),
        noPadding = true,
        currentStep = currentStep,
        stepCount = stepCount
    )
}

@Composable
fun HeaderItem(
    contentPadding: PaddingValues,
    amount: Amount,
    description: String,
    currentStep: Int,
    stepCount: Int,
    ){
    HeaderItemView(contentPadding, amount, description, currentStep, stepCount)
}

@Composable
private fun ItemView(
    model: ChargebackLegalItemModel,
    onCheckChanged: (isChecked: Boolean) -> Unit
) {
    // model.isSelected is passed as the initial checked state, and each change is reported only
    // through onCheckChanged, so the caller owns keeping the model in step.
    CheckableListItem(
        modifier = Modifier.fillMaxWidth(),
        groupPosition = model.groupPosition,
        alignment = ListItemAlignment.TOP,
        onCheckedChange = onCheckChanged,
        initiallyChecked = model.isSelected
    ) {
        // The text comes from the model's string resource id and is padded top, bottom and end
        // with theme spacing; the start side gets no extra padding.
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Theme.dimens.spacing,
                bottom = Theme.dimens.spacing,
                end = Theme.dimens.spacing
            ),
            text = stringResource(model.contentResId),
            color = Theme.colors.textSecondary,
            style = Theme.typography.body)
    }
}

@Composable
fun Item(
    model: ChargebackLegalItemModel,
    onCheckChanged: (isChecked: Boolean) -> Unit
    ) {
    ItemView(model, onCheckChanged)
}
