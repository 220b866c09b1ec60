package zendebex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.o1_2
import app.illustration.NoAvailableItemsView
import app.resources.ids.StringIds

@Composable
fun NoZendeBexView() {
    // The shared empty-items view with user-contract texts. The modifier string names this view.
    NoAvailableItemsView(
        modifier = o1_2.a(Modifier.Companion, "ZendeBex_noAvailableItems_view"),
        titleTextRes = StringIds.noZendeBexTitle,
        textRes = StringIds.noZendeBexText
    )
}
