package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds the [ViewModelStoreOwner] provided to the current composition.
 */
public object ViewModelStoreOwnerProvider {
    // No owner by default; [current] then falls back to the default owner.
    private val localViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> =
        compositionLocalOf { null }

    /**
     * Returns the current composition local [ViewModelStoreOwner] or falling back to the default
     * [DefaultViewModelStoreOwner] if not set.
     */
    public val current: ViewModelStoreOwner?
        @Composable get() = localViewModelStoreOwner.current ?: DefaultViewModelStoreOwner.findDefaultViewModelStoreOwner()

    /**
     * Associate the given store owner with the current composition.
     */
    public fun provide(
        viewModelStoreOwner: ViewModelStoreOwner
    ): ProvidedValue<ViewModelStoreOwner?> {
        // Takes effect only when passed to CompositionLocalProvider; inside that scope, current
        // returns this owner instead of looking one up from the hosting view.
        return localViewModelStoreOwner.provides(viewModelStoreOwner)
    }
}
