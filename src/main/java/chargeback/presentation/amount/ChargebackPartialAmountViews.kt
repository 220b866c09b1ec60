package chargeback.presentation.amount

import actionlabel.navigationActionLabel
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
        navigationActionLabel(
            label = stringResource(item.title),
            badge = painterResource(BadgeStyles.itemBadge),
        ) {
            // Passes back the whole item, so the caller can tell full from partial amount by its
            // Type.
            onItemClick(item)
        }
    }
}

@Composable
internal fun ChargebackPartialAmountHeader(
    item: ChargebackPartialAmountHeaderItem,
    flowState: ChargebackFlowState,
    contentPadding: PaddingValues
) {
    // Throws "Missing amount" when transactionData or its amount is null. The header is always
    // marked revertible and shows the flow's current step out of stepCount.
    ChargebackHeader(
        modifier = Modifier
            .padding(contentPadding)
            .testTag("ChargebackPartialAmountQuestionScreen_header_container"),
        amount = flowState.transactionData?.amount ?: error("Missing amount"),
        title = item.title.orEmpty(),
        subTitle = stringResource(item.subTitle),
        subMessage = stringResource(item.subMessage),
        isRevertible = true,
        currentStep = flowState.currentStep,
        stepCount = flowState.stepCount,
    )
}
