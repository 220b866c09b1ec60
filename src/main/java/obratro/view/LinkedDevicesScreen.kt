/*
 * Builds the linked-devices screen as a scaffold whose top bar holds a title and a back button
 * that calls onToolbarNavigateBack, with a lazy list below. The list checks state.isLoading first:
 * while it is true it shows one placeholder row. Otherwise it shows one row per entry in
 * state.items, each drawn by LinkedDevicesItemProvider, which also receives onActionHandler.
 */
package obratro.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import obratro.state.LinkedDevicesState
import stella.StellaScaffold
import stella.content.StellaLazyColumn

@Composable
fun Screen(
    state: LinkedDevicesState,
    onActionHandler: (item: LinkedDevicesDefaultItem) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) = StellaScaffold(
    topBar = { stellaScrollState ->
        topBar(
            stellaScrollState,
            { LinkedDevicesToolbar() },
            { StellaTopBarBackButton(onToolbarNavigateBack) }
        )
    }
) { contentPadding, scrollState ->
    StellaLazyColumn(
        contentPadding = contentPadding,
        scrollState = scrollState
    ) {
        // Loading wins over data: no items are drawn while isLoading is true, even if the list
        // already holds entries.
        if (state.isLoading) {
            item { LinkedDevicesDefaultItemLoadingView() }
        } else {
            // With isLoading false and an empty list, no rows appear.
            items(state.items) { item ->
                LinkedDevicesItemProvider.Provide(item, onActionHandler)
            }
        }
    }
}

/** The screen's title in the top bar. */
@Composable
private fun LinkedDevicesToolbar() = LinkedDevicesScreenSingletons.screenLambda()

/** The placeholder row shown while the devices load. */
@Composable
private fun LazyItemScope.LinkedDevicesDefaultItemLoadingView() = LinkedDevicesScreenSingletons.itemLambda(this)
