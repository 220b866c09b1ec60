/*
 * Renders one list row per TransferTypeItem variant and maps clicks to BottomSheetAction
 * callbacks. transferTypeItemView dispatches on the item's type. Action and transfer items become
 * clickable rows, and the footer adds spacing plus a recent-recipients header. Spacer items add
 * spacing and a ShimmerGroup, and separators draw a divider. Clicks pass through two private
 * helpers that derive the action handed to the caller's onClick.
 */
package transfers.type.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import sectionheader.SectionHeader
import sectionheader.SectionHeaderStyle
import shimmer2.ShimmerGroup
import stella.content.component.StellaColumnSpacer
import app.theme.Theme
import transfer.ui.BottomSheetAction
import transfer.ui.TransferTypeItem
import transferstrings.TransferStrings
import app.text3.resolveComposable
import payment.formatAmount
import utils.listOfNonNull

object TransferTypeItemView {
    /**
     * Action items already carry their BottomSheetAction, so it is forwarded unchanged.
     */
    private fun onAccountItemClick(onClick: (BottomSheetAction) -> Unit, item: TransferTypeItem.ActionItem) {
        onClick(item.action)
    }

    /**
     * Transfer items carry no action of their own, so an OnRecipient action is built around the
     * item's SEPA transaction.
     */
    private fun onTransactionItemClick(onClick: (BottomSheetAction) -> Unit, item: TransferTypeItem.TransferItem) {
        val sepaTransaction = item.sepaTransaction
        onClick(BottomSheetAction.OnRecipient(sepaTransaction))
    }

    @Composable
    fun ColumnScope.transferTypeItemView(item: TransferTypeItem, onClick: (BottomSheetAction) -> Unit) {
        when (item) {
            is TransferTypeItem.ActionItem -> {
                TransferTypeListItemView(
                    titleRes = item.titleResId,
                    badgeId = item.iconResId,
                    onClick = { onAccountItemClick(onClick, item) },
                    groupPosition = item.groupPosition
                )
            }
            is TransferTypeItem.FooterItem -> {
                // Section spacing above the header sets the recent-recipients block apart from the
                // rows before it.
                StellaColumnSpacer(Theme.dimens.sectionSpacing)
                SectionHeader(
                    text = stringResource(TransferStrings.recentRecipientsHeader),
                    modifier = Modifier.padding(vertical = Theme.dimens.sectionHeaderPadding),
                    style = SectionHeaderStyle.default
                )
            }
            is TransferTypeItem.TransferItem -> {
                // The creditor name can be null and is passed as the row title as it is.
                val creditorName = item.sepaTransaction.transaction.creditor?.name
                val bankName = item.sepaTransaction.ibanInfo?.bank?.name
                // customName is resolved during composition. The subtitle keeps only the non-null
                // values, so with no bank and no custom name it is just the description.
                val additionalInfo = item.customName?.resolveComposable()
                // Bank name, additional info and description, one per line
                val description = listOfNonNull(
                    bankName,
                    additionalInfo,
                    item.sepaTransaction.transaction.description
                ).joinToString("\n")
                TransferTypeTransferItemView(
                    title = creditorName,
                    subtitle = description,
                    amount = item.sepaTransaction.transaction.amount.formatAmount(),
                    onClick = { onTransactionItemClick(onClick, item) },
                    groupPosition = item.groupPosition
                )
            }
            is TransferTypeItem.SpacerItem -> {
                StellaColumnSpacer(Theme.dimens.itemSpacing)
                ShimmerGroup()
            }
            is TransferTypeItem.SeparatorItem -> {
                TransferTypeDivider()
            }
        }
    }
}
