/*
 * Renders a card with a diagnostics row and an analytics row that each have a switch, plus a third
 * row that only opens a link, all stacked in one column. The view holds no state of its own. The
 * two checked flags come from the caller. Every switch change or link tap becomes an
 * AnalyticsConsentViewAction passed to onActionHandler, so the caller decides how each action is
 * handled and which flags are shown next.
 */
package pridavan.view

import pridavan.R
import com.solvevia.banking.pridavan.screens.action.AnalyticsConsentViewAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ui.card.Card
import ui.card.CornerMode
import switchview.SwitchStyle as SwitchState

@Composable
internal fun AnalyticsConsentSettingsView(
    modifier: Modifier = Modifier,
    diagnosticsChecked: Boolean,
    analyticsChecked: Boolean,
    onActionHandler: (AnalyticsConsentViewAction) -> Unit,
) {
    // CornerMode.ALL rounds all corners, so the three rows read as one grouped block.
    Card(modifier = modifier, cornerMode = CornerMode.ALL) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // In the diagnostics row, a link tap sends OpenLink with the diagnostics link
            // resource. A switch change sends DiagnosticsToggled with the new value, so turning it
            // on sends DiagnosticsToggled(true).
            AnalyticsConsentSwitchListItemView(
                modifier = Modifier.testTag("PridaVan_switchListItem_diagnosticsView"),
                textRes = R.string.stella_sdk_pridaVan_DiagnosticsView_Title_text,
                descriptionRes = R.string.stella_sdk_pridaVan_DiagnosticsView_Description_text,
                textInteractAction = { onActionHandler(AnalyticsConsentViewAction.OpenLink(R.string.pridaVan_diagnosticsView_link)) },
                switchState = SwitchState.fromBoolean(diagnosticsChecked),
                onCheckedChange = { checked ->
                    onActionHandler(
                        AnalyticsConsentViewAction.DiagnosticsToggled(
                            checked
                        )
                    )
                }
            )

            // The analytics row follows the diagnostics row but uses its own texts, link resource
            // and AnalyticsToggled action.
            AnalyticsConsentSwitchListItemView(
                modifier = Modifier.testTag("PridaVan_switchListItem_analyticsView"),
                textRes = R.string.stella_sdk_pridaVan_AnalyticsView_Title_text,
                descriptionRes = R.string.stella_sdk_pridaVan_AnalyticsView_Description_text,
                textInteractAction = { onActionHandler(AnalyticsConsentViewAction.OpenLink(R.string.pridaVan_analyticsView_link)) },
                switchState = SwitchState.fromBoolean(analyticsChecked),
                onCheckedChange = { checked ->
                    onActionHandler(
                        AnalyticsConsentViewAction.AnalyticsToggled(
                            checked
                        )
                    )
                }
            )

            // This last row has no switch, so its only action is OpenLink with the technologies
            // link resource.
            AnalyticsConsentListItemView(
                modifier = Modifier.testTag("PridaVan_listItem_technologiesView"),
                titleRes = R.string.stella_sdk_pridaVan_technologiesView_Title_text,
                descriptionRes = R.string.stella_sdk_pridaVan_technologiesView_ClickTarget_text,
                textInteractAction = { onActionHandler(AnalyticsConsentViewAction.OpenLink(R.string.pridaVan_technologiesView_link)) },
            )
        }
    }
}
