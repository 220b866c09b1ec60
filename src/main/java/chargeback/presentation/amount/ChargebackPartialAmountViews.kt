/*
 * Draws the two kinds of row on the partial-amount screen. An option row is a tappable navigation
 * label with a badge icon inside a multipart card. The header is a ChargebackHeader filled from
 * the header item's text and string resources and from the flow's amount and step counter.
 */
package chargeback.presentation.amount

import listitems.NavigationActionLabel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card2.MultipartCardComposeView
import chargeback.flow.ChargebackFlowState
import chargeback.resources.BadgeStyles
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountHeaderItem
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountItem

@Composable
internal fun ChargebackInstructionItemView(
    item: ChargebackPartialAmountItem,
    onItemClick: (ChargebackPartialAmountItem) -> Unit
) {
    MultipartCardComposeView(item.groupPosition) {
        NavigationActionLabel(
            title = stringResource(item.title),
            actionIcon = painterResource(BadgeStyles.itemBadge),
        ) {
            // The whole item is handed back, so the caller can tell the full-amount option from
            // the partial-amount one.
            onItemClick(item)
        }
    }
}

/**
 * The amount shown here is read again from flowState, not taken from the formatted amount given to
 * the header item. A null item title becomes an empty description.
 */
@Composable
internal fun ChargebackPartialAmountHeader(
    item: ChargebackPartialAmountHeaderItem,
    flowState: ChargebackFlowState,
    contentPadding: PaddingValues
) {
    // Throws "Missing amount" when transactionData or its amount is null. The header is always
    // drawn with its step counter and shows the flow's current step out of stepCount.
    ChargebackHeader(
        modifier = Modifier
            .padding(contentPadding)
            .testTag("ChargebackPartialAmountQuestionScreen_header_container"),
        amount = flowState.transactionData?.amount ?: error("Missing amount"),
        description = item.title.orEmpty(),
        subtitle = stringResource(item.subTitle),
        hint = stringResource(item.subMessage),
        noPadding = true,
        currentStep = flowState.currentStep,
        stepCount = flowState.stepCount,
    )
}
