package app.transaction.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import com.solvevia.banking.base.model.TransactionDetailsItemStatus
import productdetails.ProductDetailsActionType
import ui.message.MessageBox
import ui.message.MessageBoxStyle

/**
 * PENDING and OTHER share the same padding, headline and description; only the box style and the
 * action type differ, so OTHER shows a divider and PENDING none. A null subtitle is passed through
 * as a missing description.
 */
@Composable
fun TransactionDetailsStatusMessageView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    status: TransactionDetailsItemStatus,
) {
    when (status) {
        TransactionDetailsItemStatus.PENDING -> {
            MessageBox.MessageBoxContent(
                messageBoxStyle = MessageBoxStyle.pending(),
                modifier = modifier.padding(vertical = Theme.dimens.D0),
                description = subtitle,
                headline = title,
                actionType = ProductDetailsActionType.None
            )
        }
        TransactionDetailsItemStatus.OTHER -> {
            MessageBox.MessageBoxContent(
                messageBoxStyle = MessageBoxStyle.other(),
                modifier = modifier.padding(vertical = Theme.dimens.D0),
                description = subtitle,
                headline = title,
                actionType = ProductDetailsActionType.Divider
            )
        }
    }
}
