/*
 * Resolves a PositionsOverviewViewModel through Koin each time it is invoked. The owner's store
 * comes from ownerProducer, so the owner decides how long the view model lives. If that store
 * already holds a matching instance, the instance is returned; otherwise a new one is created.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val owner = ownerProducer.invoke().viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // The view model definition is looked up in the fragment's Koin scope, together with the
        // optional qualifier and parameters.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = PositionsOverviewViewModel::class,
            viewModelStore = owner,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
