package obratro.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import com.solvevia.banking.profile.screens.obratro.model.ObraTroDefaultItem
import obratro.state.ObraTroState
import stella.StellaScaffold
import stella.content.StellaLazyColumn

@Composable
fun Screen(
    state: ObraTroState,
    onActionHandler: (item: ObraTroDefaultItem) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) = StellaScaffold(
    topBar = { stellaScrollState ->
        topBar(
            stellaScrollState,
            { ObraTroToolbar() },
            { StellaTopBarBackButton(onToolbarNavigateBack) }
        )
    }
) { contentPadding, scrollState ->
    StellaLazyColumn(
        contentPadding = contentPadding,
        scrollState = scrollState
    ) {
        // While loading, one placeholder row replaces the whole list and state.items is ignored.
        // An empty item list shows nothing, not the placeholder.
        if (state.isLoading) {
            item { ObraTroDefaultItemLoadingView() }
        } else {
            // Items render in list order, each through the provider.
            items(state.items) { item ->
                ObraTroItemProvider.Provide(item, onActionHandler)
            }
        }
    }
}

/** The screen's title in the top bar. */
@Composable
private fun ObraTroToolbar() = ObraTroScreenSingletons.screenLambda()

/** The placeholder row shown while the devices load. */
@Composable
private fun LazyItemScope.ObraTroDefaultItemLoadingView() = ObraTroScreenSingletons.itemLambda(this)
