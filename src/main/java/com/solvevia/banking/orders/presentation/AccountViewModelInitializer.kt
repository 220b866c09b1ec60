/*
 * Implements a no-argument function type returning a ViewModel, so an instance can serve wherever
 * a view model producer lambda is expected. Each call reads the store and extras fresh from the
 * producers, then passes them with the qualifier and the parameters producer to si0.a_2.c and
 * returns its result.
 */
package com.solvevia.banking.orders.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import on.OrdersOverviewViewModel

/**
 * Resolves the [OrdersOverviewViewModel] of a fragment from the fragment's
 * dependency scope.
 */
class AccountViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: fj0.a_2?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> w4.a_2)?,
    private val parametersProducer: () -> ej0.a_2
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = storeOwnerProducer().viewModelStore
        // The explicit extras producer takes precedence; when it is null, the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return si0.a_2.c(
                OrdersOverviewViewModel::class,
                store,
                null,
                extras,
                qualifier,
                ni0.a_2.a(fragment),
                parametersProducer
        )
    }
}
