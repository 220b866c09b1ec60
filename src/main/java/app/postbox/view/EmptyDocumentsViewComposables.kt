/*
 * Holds the item bodies that emptyDocumentsView passes to item(content = ...). Each is stored once
 * as a val on this object, so every call reuses the same lambda instance.
 */
package app.postbox.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.illustration.NoAvailableItemsView
import app.theme.Theme
import postbox.R

object EmptyDocumentsViewComposables {

    /**
     * Large gap between the web item and the empty-state illustration.
     */
    val spacerAboveTitle: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Theme.dimens.spacingLarge))
    }

    val emptyTextLambda: @Composable LazyItemScope.() -> Unit = {
        NoAvailableItemsView(
            titleRes = R.string.postbox_empty_message,
            messageRes = R.string.postbox_empty_button_title,
            iconRes = R.drawable.postbox_empty_icon
        )
    }

    val spacerBelowText: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Theme.dimens.spacingLarge))
    }

    /**
     * The bottom spacer uses the extra-large spacing, unlike the two large spacers around the
     * illustration.
     */
    val spacerBottom: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Theme.dimens.spacingXLarge))
    }
}
