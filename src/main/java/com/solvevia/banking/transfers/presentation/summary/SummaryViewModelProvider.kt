/*
 * Gets a TransferSummaryViewModel from Koin when invoked, held in the store of whichever owner
 * storeOwner returns at that moment. It is returned as a plain ViewModel, so callers cast it.
 */
package com.solvevia.banking.transfers.presentation.summary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import transfer.summary.TransferSummaryViewModel
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class SummaryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return resolveViewModel(
            vmClass = TransferSummaryViewModel::class,
            viewModelStore = storeOwner().viewModelStore,
            extras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
