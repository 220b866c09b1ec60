/*
 * Builds a TransferViewModel on demand as a zero-argument function, so it can be handed to code
 * that expects a producer. Each call reads the store owner and creation extras at that moment and
 * resolves the view model through Koin in the fragment's scope.
 */
package com.solvevia.banking.transfers.presentation.type

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import transfer.viewmodel.TransferViewModel
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
internal class TransferTypeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<TransferViewModel> {

    override fun invoke(): TransferViewModel {
        val store = storeOwnerProducer().viewModelStore
        // Extras from the given producer take priority; with no producer, the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            TransferViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
