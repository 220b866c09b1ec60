/*
 * Wraps a ViewModelStoreOwner as a no-argument function that Koin calls to get the owner for
 * view-model lookup.
 */
package com.solvevia.banking.transfers.screens.dialog

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class StoreOwnerProvider(private val storeOwner: ViewModelStoreOwner) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(storeOwner)
    }
}
