/*
 * Renders the two row kinds of the chargeback reason list in Compose. The header shows the
 * transaction amount and description along with the reason title and hint. Each selectable reason
 * gets its own card row. The public show functions only forward to private composables, and the
 * click callback receives the whole item so the caller can read its Reason.
 */
package chargeback.reason.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card2.MultipartCardComposeView
import chargeback.ui.yesno.ChargebackHeader
import chargebackres.ChargebackDrawables
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonHeaderItem
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import listitems.NavigationActionLabel

internal object ChargebackReasonItemViews {
    @Composable
    private fun ChargebackReasonHeader(item: ChargebackReasonHeaderItem,
        contentPadding: PaddingValues) {
        val amount: Amount = item.amount
        val description: String = item.description
        // reasonTitle and reasonMessage are string resource ids, resolved during composition.
        val reasonTitle = stringResource(item.reasonTitle)
        val reasonMessage = stringResource(item.reasonMessage)
        ChargebackHeader(amount = amount, description =
            description,
            modifier = Modifier.padding(contentPadding),
            subtitle = reasonTitle,
            hint = reasonMessage,
            // The reason screen shows no step counter, so the step values stay unused.
            currentStep = 0,
            stepCount = 0)
    }

    @Composable
    fun showChargebackReasonHeader(item: ChargebackReasonHeaderItem,
        contentPadding: PaddingValues) {
        ChargebackReasonHeader(item = item, contentPadding = contentPadding)
    }

    @Composable
    private fun ChargebackReasonItemView(item: ChargebackReasonItem, onReasonClick:
    (ChargebackReasonItem) -> Unit) {
        MultipartCardComposeView(item.groupPosition) {
            val title = stringResource(item.title)
            // Every reason row uses the same trailing icon, whatever its Reason.
            val trailingBadgeResource = painterResource(ChargebackDrawables.reasonItemIcon)
            // The lambda captures item, so each row reports its own item and not a position.
            NavigationActionLabel(title = title, actionIcon = trailingBadgeResource, onItemClicked = { onReasonClick(item) })
        }
    }

    @Composable
    fun showChargebackReasonItem(item: ChargebackReasonItem, onReasonClick: (ChargebackReasonItem) -> Unit) {
        ChargebackReasonItemView(item = item, onReasonClick = onReasonClick)
    }
}
