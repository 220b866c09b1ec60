/*
 * Shows the maintenance screen as a scrollable illustration with a header and a message, taken
 * from the given MaintenanceMessage or from string resources.
 */
package maintenance.mode.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.illustration.IllustrationScreen
import app.theme.Theme
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import maintenance.mode.R

/**
 * Header and message fall back separately: a null message, or a null or blank field, uses that
 * field's string resource. For example, a blank title with non-blank text shows the default title
 * above the given text.
 */
@Composable
internal fun MaintenanceScreen(
    modifier: Modifier = Modifier,
    message: MaintenanceMessage? = null,
) {
    // region View variables
    val contentBodyScaffoldPadding: PaddingValues = PaddingValues(Theme.dimens.screenPadding)
    // Remembered so that the scroll position survives recomposition.
    val lazyListState: LazyListState = rememberLazyListState()
    // endregion

    // region View code
    IllustrationScreen(
        paddingValues = contentBodyScaffoldPadding,
        lazyListState = lazyListState,
        illustration = R.drawable.maintenance_illustration,
        modifier = modifier,
        header = message?.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.maintenance_title),
        message = message?.message?.takeIf { it.isNotBlank() } ?: stringResource(R.string.maintenance_message),
    )
    // endregion
}
