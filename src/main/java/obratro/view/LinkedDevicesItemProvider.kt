/*
 * Renders one linked devices row in Compose by testing its runtime type: a device row gets the
 * action callback, and a section row gets its title and subtitle resolved during composition.
 */
package obratro.view

import app.text3.resolveComposable
import androidx.compose.runtime.Composable
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import obratro.state.LinkedDevicesItem
import obratro.state.LinkedDevicesSectionItem

object LinkedDevicesItemProvider {
    /**
     * Each LinkedDevicesItem kind needs a branch here; a kind without one is not drawn.
     */
    @Composable
    fun Provide(item: LinkedDevicesItem, onActionHandler: (item: LinkedDevicesDefaultItem) -> Unit) {
        // LinkedDevicesItem is not sealed, so this when is a statement that needs no else branch.
        when (item) {
            is LinkedDevicesDefaultItem -> LinkedDevicesDefaultItemView(
                item = item,
                onActionHandler = onActionHandler
            )
            is LinkedDevicesSectionItem -> Content(
                title = item.title.resolveComposable(),
                subtitle = item.subtitle.resolveComposable()
            )
        }
    }
}
