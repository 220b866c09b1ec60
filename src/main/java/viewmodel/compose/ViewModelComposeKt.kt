package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

public fun <VM : ViewModel> createViewModel(
    owner: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    val jvmClass = modelClass
    // Factory precedence: the explicit factory first, then the owner's default factory, then the
    // provider's own default.
    val provider = when {
        factory != null -> ViewModelProvider.create(owner.viewModelStore, factory, extras)
        owner is HasDefaultViewModelProviderFactory -> ViewModelProvider.create(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            extras
        )
        else -> ViewModelProvider.create(owner)
    }
    // A non-null key lets several instances of one class live in the same store; without a key,
    // the class alone picks the slot.
    return if (key != null) {
        provider.get(key, jvmClass)
    } else {
        provider.get(jvmClass)
    }
}

/**
 * Returns an existing [ViewModel] or creates a new one in the given [owner]
 * (by default, the owner from [ViewModelStoreOwnerProvider.current]).
 *
 * @param modelClass A ViewModel class which will be created and returned.
 * @param owner The [ViewModelStoreOwner] that is used as a store holder for the returned ViewModel.
 * @param key The key to use to identify the ViewModel.
 * @param factory A factory that is used to create the ViewModel (only used when creating first time)
 * @param extras Extras used for creation; by default the owner's default extras if it provides them.
 *
 * @return A ViewModel that is an instance of the given [modelClass].
 */
@Composable
public fun <VM : ViewModel> viewModel(
    modelClass: KClass<VM>,
    owner: ViewModelStoreOwner? = ViewModelStoreOwnerProvider.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras? = if (owner is HasDefaultViewModelProviderFactory) {
        // This default can read owner because default parameters are evaluated in order, after
        // owner.
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
): VM {
    // Explicit null owner or extras throw NullPointerException here.
    return createViewModel(owner!!, modelClass, key, factory, extras!!)
}
