/*
 * Exposes the package's top-level createViewModel and viewModel functions as members of an object,
 * passing every argument through unchanged.
 */
package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import viewmodel.compose.createViewModel as composeCreateViewModel
import viewmodel.compose.viewModel as composeViewModel

internal object ViewModelFacade {
    fun <VM : ViewModel> createViewModel(
        owner: ViewModelStoreOwner,
        modelClass: KClass<VM>,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras
    ): VM {
        // The import alias matters: an unqualified createViewModel here would resolve to this
        // member and call itself forever.
        return composeCreateViewModel(owner, modelClass, key, factory, extras)
    }

    @Composable
    fun <VM : ViewModel> viewModel(
        modelClass: KClass<VM>,
        owner: ViewModelStoreOwner?,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras?
    ): VM {
        return composeViewModel(modelClass, owner, key, factory, extras)
    }
}
