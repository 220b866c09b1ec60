/*
 * Maps each TaxInformationItem to its composable inside the caller's column. Residency rows are
 * drawn by TaxInformationResidencyItemView, and the interactive rows pass clicks to
 * onActionHandler as TaxInformationEvent values. uiState is read to disable the add row and the
 * checkbox while a save or skip is processing. The checkbox is checked only for CONFIRMED, so
 * NOT_CONFIRMED and ERROR both render unchecked.
 */
package taxinformation2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.feature.toggle.FeatureFlags
import app.theme.Theme
import checkbox2.CheckboxText
import com.solvevia.banking.R
import taxinformation.compose.TaxInformationResidencyItemView
import taxinformation3.ConfirmationStatus
import taxinformation3.TaxInformationEvent
import taxinformation3.TaxInformationUiState
import ui.listitem.ListItem

/** Draws each item of the tax information screen's list in the screen's column. */
object TaxInformationItemProvider {

    /**
     * with() runs the branches in the given ColumnScope, so each row is emitted into the caller's
     * column.
     */
    @Composable
    fun provide(
        receiver: ColumnScope,
        item: TaxInformationItem,
        uiState: TaxInformationUiState,
        onActionHandler: (TaxInformationEvent) -> Unit,
        featureToggleService: FeatureFlags,
    ) = with(receiver) {
        // The when covers every subtype of the sealed interface, so a new item type fails to
        // compile until it gets a branch here.
        when (item) {
            TaxInformationItem.ResidencyHeader -> Text(
                text = stringResource(R.string.taxInformationResidencyHeader),
                modifier = Modifier.fillMaxWidth().testTag("TaxInformation_residency_header"),
                style = Theme.typography.foregroundLg,
            )

            is TaxInformationItem.TaxInformationResidency ->
                TaxInformationResidencyItemView(item, uiState, onActionHandler, featureToggleService)

            TaxInformationItem.MoreInformationLink -> Text(
                text = stringResource(R.string.tax_us_information_link),
                modifier = Modifier.fillMaxWidth().testTag("TaxInformation_moreInformation_text"),
                style = Theme.typography.foregroundMd,
            )

            // The row is disabled while isProcessing is true, so no add click is sent during a
            // save or skip.
            TaxInformationItem.AddResidency -> ListItem(
                modifier = Modifier.testTag("TaxInformation_addResidency_item"),
                headlineText = stringResource(R.string.taxInformationAddResidency),
                enabled = !uiState.isProcessing(),
                onClick = { onActionHandler(TaxInformationEvent.OnAddTaxResidencyClicked) },
            )

            is TaxInformationItem.ConfirmRegulatoryHint -> CheckboxText(
                text = stringResource(R.string.taxInformationConfirmHint),
                onCheckedChange = { onActionHandler(TaxInformationEvent.OnCheckedChanged(it)) },
                modifier = Modifier.testTag("TaxInformation_confirm_checkbox"),
                checked = item.confirmationStatus == ConfirmationStatus.CONFIRMED,
                enabled = !uiState.isProcessing(),
            )
        }
    }
}
