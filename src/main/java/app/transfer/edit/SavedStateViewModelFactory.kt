/*
 * Builds view models through Koin so each receives the SavedStateHandle supplied by
 * AbstractSavedStateViewModelFactory, plus extra values chosen by the caller.
 */
package app.transfer.edit

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import android.os.Bundle
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The created type always comes from clazz: create ignores key and modelClass and casts the result
 * unchecked to the requested type.
 */
class SavedStateViewModelFactory<T : ViewModel>(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val clazz: Class<T>,
    private vararg val parameters: Any?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    // Resolves the view model from Koin, passing the handle followed by the extra parameters.
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(
        key: String,
        modelClass: Class<VM>,
        handle: SavedStateHandle
    ): VM = GlobalContext.get().get<Any?>(
        clazz = clazz.kotlin,
    ) {
        // The handle comes first, so the Koin definition must take it as its first parameter, with
        // the extras following in order.
        parametersOf(handle, *parameters)
    } as VM
}
