/*
 * Emits one lazy-list row with a loading indicator centred across the list's full width, spaced
 * vertically by the section spacing.
 */
package renbetec.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.loading2.LoadingIndicator
import app.theme.Theme

/** The list item shown while the earlier conversation is loaded: the loading dots, centred. */
@Composable
internal fun LazyItemScope.ConversationLoading() {
    // fillParentMaxWidth comes from the LazyItemScope receiver and sizes the box to the list, not
    // to the item.
    Box(
        Modifier.fillParentMaxWidth().padding(vertical = Theme.dimens.sectionSpacing)
            .testTag("RenbeTec_conversation_loading"),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator()
    }
}
