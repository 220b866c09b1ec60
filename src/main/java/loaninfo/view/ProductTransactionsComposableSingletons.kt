/*
 * Provides the lazy list item content for the product transactions empty and loading states. Each
 * state is a single lambda held by an object, so every caller shares the same instance.
 */
package loaninfo.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.illustration.NoAvailableItemsView
import resources.R

object ProductTransactionsComposableSingletons {
    //region ProductTransactions
    val `ProductTransactions_emptyList_mainComponent-line80`: @Composable LazyItemScope.() -> Unit = {
        NoAvailableItemsView(
            modifier = Modifier.testTag("ProductTransactions_noItemsAvailable_view"),
            titleRes = R.string.klIllustrative_noItemsAvailable_title,
            messageRes = R.string.klIllustrative_noItemsAvailable_description
        )
    }

    /**
     * The LazyItemScope receiver lets this lambda be passed wherever list item content is
     * expected.
     */
    val `ProductTransactions_loading_mainComponent_LazyItemShimmerLoadingItem-line131`: @Composable LazyItemScope.() -> Unit = {
        LazyItemShimmerLoadingItem()
    }
    //endregion
}
