/*
 * Renders the header and option rows of a yes/no chargeback step from their models, with each
 * public or internal entry point delegating to a private view. The header turns resource ids into
 * strings and shows the amount and step progress. Each option row is a card part placed by the
 * model's group position and hands its option to the caller's callback.
 */
package chargeback.ui.yesno

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card2.MultipartCardComposeView
import inputs.YesNoHeaderItemModel
import inputs.YesNoOption
import inputs.YesNoOptionItemModel
import listitems.NavigationActionLabel
import res.Drawables

@Composable
private fun YesNoHeaderItemView(paddingValues: PaddingValues, model: YesNoHeaderItemModel) =
    with(model) {
        // The padding comes from the caller, so the same header can be inset differently by each
        // list.
        ChargebackHeader(
            amount = amount,
            description = description,
            modifier = Modifier.padding(paddingValues),
            subtitle = stringResource(headerResId),
            hint = stringResource(descriptionResId),
            noPadding = true,
            currentStep = currentStep,
            stepCount = stepCount,
        )
    }

@Composable
fun YesNoHeaderItem(paddingValues: PaddingValues, model: YesNoHeaderItemModel) {
    YesNoHeaderItemView(paddingValues, model)
}

@Composable
private fun YesNoOptionItemView(
    item: YesNoOptionItemModel,
    onOptionClicked: (YesNoOption) -> Unit
) = with(item) {
    MultipartCardComposeView(groupPosition = groupPosition) {
        NavigationActionLabel(
            title = stringResource(textResId),
            actionIcon = painterResource(Drawables.navigationIcon),
        ) {
            // This sends the model's option rather than its label, so the callback gets OPTION_YES
            // or OPTION_NO whatever text is shown.
            onOptionClicked(item.option)
        }
    }
}

@Composable
internal fun YesNoOptionItem(item: YesNoOptionItemModel, onOptionClicked: (YesNoOption) -> Unit) {
    YesNoOptionItemView(item, onOptionClicked)
}
