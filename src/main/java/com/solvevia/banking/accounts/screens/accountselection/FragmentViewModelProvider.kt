/*
 * Resolves an AccountSelectionViewModel through Koin each time it is invoked. The store owner
 * producer runs first to supply the ViewModelStore. Creation extras come from the optional
 * producer, otherwise from the fragment's defaults, and the Koin scope comes from the fragment.
 * The parameters producer is handed over uncalled, so Koin decides whether to run it.
 */
package com.solvevia.banking.accounts.screens.accountselection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> AccountSelectionViewModel {
    override fun invoke(): AccountSelectionViewModel {
        val storeOwner = storeOwnerProducer()
        val store = storeOwner.viewModelStore
        // Falls back to the fragment's default extras when none are produced
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope is looked up again on every invocation, not cached in a field.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            AccountSelectionViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}
