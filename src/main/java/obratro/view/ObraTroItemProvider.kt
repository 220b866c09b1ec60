package obratro.view

import app.text3.resolveComposable
import androidx.compose.runtime.Composable
import com.solvevia.banking.profile.screens.obratro.model.ObraTroDefaultItem
import obratro.state.ObraTroItem
import obratro.state.ObraTroSectionItem

/**
 * Only default items get onActionHandler; section items are display-only headers and receive no
 * handler.
 */
object ObraTroItemProvider {
    /**
     * Each ObraTroItem kind needs a branch here; a kind without one is not drawn.
     */
    @Composable
    fun Provide(item: ObraTroItem, onActionHandler: (item: ObraTroDefaultItem) -> Unit) {
        when (item) {
            is ObraTroDefaultItem -> ObraTroDefaultItemView(
                item = item,
                onActionHandler = onActionHandler
            )
            is ObraTroSectionItem -> Content(
                title = item.title.resolveComposable(),
                subtitle = item.subtitle.resolveComposable()
            )
        }
    }
}
