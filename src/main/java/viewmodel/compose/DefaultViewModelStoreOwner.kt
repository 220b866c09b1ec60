/*
 * Finds a ViewModelStoreOwner by searching the view tree from the View hosting the current
 * composition, giving null when none is set.
 */
package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

internal object DefaultViewModelStoreOwner {
    @Composable
    internal fun findDefaultViewModelStoreOwner(): ViewModelStoreOwner? {
        return LocalView.current.findViewTreeViewModelStoreOwner()
    }
}
