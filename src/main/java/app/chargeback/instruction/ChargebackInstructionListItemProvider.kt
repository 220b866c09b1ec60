/*
 * Renders the rows of a chargeback instruction list in Jetpack Compose. The provider looks at each
 * ListItem's runtime type and sends it to one of three private composables. The header shows an
 * image above a message. An instruction row shows a title above body text. The button row shows a
 * continue button and forwards clicks to the caller's callback. Any other item type throws, so the
 * list may only contain these three models.
 */
package app.chargeback.instruction

import adapter.ListItem
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import compose.button.MediumPrimaryButton
import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionButtonItem
import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionHeaderItem
import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionItem
import resources.CardLossStrings
import ui2.Theme

object ChargebackInstructionListItemProvider {
    @Composable
    fun Provider(item: ListItem, onContinueClick: () -> Unit) {
        // The branch is chosen by runtime type, and an unknown ListItem hits error(), which throws
        // IllegalStateException during composition instead of rendering an empty row.
        when (item) {
            is ChargebackInstructionHeaderItem -> ChargebackInstructionHeader(item)
            is ChargebackInstructionItem -> ChargebackInstructionItemView(item)
            is ChargebackInstructionButtonItem -> ChargebackInstructionButtonView(onContinueClick)
            else -> error("Invalid type")
        }
    }
}

@Composable
private fun ChargebackInstructionHeader(item: ChargebackInstructionHeaderItem) {
    Column(
        modifier = Modifier.padding(vertical = Theme.dimens.verticalSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageVector = ImageVector.vectorResource(item.reasonImage),
            contentDescription = null
        )
        Text(
            text = stringResource(item.reasonMessage),
            color = Theme.colors.primaryText,
            style = Theme.typography.body
        )
    }
}

@Composable
private fun ChargebackInstructionItemView(item: ChargebackInstructionItem) {
    Column(
        modifier = Modifier.padding(vertical = Theme.dimens.verticalSpacing),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.textSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(item.title),
            color = Theme.colors.primaryText,
            style = Theme.typography.title
        )

        Text(
            text = stringResource(item.message),
            color = Theme.colors.primaryText,
            style = Theme.typography.body
        )
    }
}

@Composable
private fun ChargebackInstructionButtonView(onContinueClick: () -> Unit) {
    MediumPrimaryButton(
        text = stringResource(CardLossStrings.continueLabel),
        onClick = onContinueClick
    )

    // This composable has no container of its own, so the button and the spacer go into the
    // caller's layout scope; the spacer leaves verticalSpacing below the button.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = Theme.dimens.verticalSpacing)
    )
}
