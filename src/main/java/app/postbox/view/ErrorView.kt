/*
 * Shows the error state as a full-width column, padded at the top by the theme's large spacing.
 * The postbox web item sits at the top, centred horizontally, and events pass straight through to
 * it.
 */
package app.postbox.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import opensource.event.OpenSourceEvent

@Composable
fun ErrorView(
    onActionHandler: (OpenSourceEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(PaddingValues(top = Theme.dimens.spacingLarge))
            .fillMaxWidth()
            .testTag("Postbox_errorView_column"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same web item starts the empty-state list, so it appears in both the error and empty
        // states.
        PostboxItemProvider.PostboxWebItemView(onActionHandler)
    }
}
