package app.transaction.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import com.solvevia.banking.base.model.TransactionDetailsItemStatus
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

/**
 * PENDING and OTHER share the same padding, headline and description; only the box style differs.
 * A null subtitle is passed through as a missing description.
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
            MessageBoxContent(
                style = MessageBoxStyle.pending(),
                modifier = modifier.padding(vertical = Theme.dimens.D0),
                text = subtitle,
                title = title
            )
        }
        TransactionDetailsItemStatus.OTHER -> {
            MessageBoxContent(
                style = MessageBoxStyle.other(),
                modifier = modifier.padding(vertical = Theme.dimens.D0),
                text = subtitle,
                title = title
            )
        }
    }
}
