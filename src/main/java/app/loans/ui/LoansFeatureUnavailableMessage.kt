/*
 * Shows a bottom sheet with an illustration explaining why a loan feature is unavailable. The
 * sheet is visible exactly while reason is non-null. Dismissing the sheet and its end action both
 * call onClose, so the caller is expected to clear reason there to hide it.
 */
package app.loans.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bottomsheet.ModalBottomSheet
import app.illustration.IllustrationScreen
import app.theme.Theme
import com.solvevia.banking.api.loans.model.LoanFeatureUnavailableReason
import illustrations.Illustrations
import androidx.compose.foundation.lazy.rememberLazyListState

@Composable
fun LoansFeatureUnavailableMessage(
    reason: LoanFeatureUnavailableReason?,
    onClose: () -> Unit,
) {
    // The content still reads reason with safe calls because it is supplied even when reason is
    // null, in which case header and message are null; the list's scroll state is remembered
    // inside this content.
    ModalBottomSheet(
        visible = reason != null,
        title = null,
        onDismissRequest = onClose,
        endAction = onClose,
        content = {
        IllustrationScreen(
            paddingValues = PaddingValues(),
            lazyListState = rememberLazyListState(),
            modifier = Modifier
                .padding(bottom = Theme.dimens.bottomPadding)
                .fillMaxWidth(),
            illustration = Illustrations.featureUnavailable,
            header = reason?.title,
            message = reason?.detail,
        )
        },
    )
}
