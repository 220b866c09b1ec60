/*
 * Resolves ProductTransactionViewModel with Koin's resolveViewModel. The view model is kept in the
 * store of the owner that ownerProducer returns, and its dependencies come from the fragment's
 * Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.accounts.screens.product

import accounts.product.transactions.ProductTransactionViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class ViewModelLazyProvider(val fragment: Fragment, val __qualifier: Qualifier?, val ownerProducer: () -> ViewModelStoreOwner, val extrasProducer: (() -> CreationExtras)?, val _parameters: ParametersDefinition?): Function0<ProductTransactionViewModel> {
	/**
	 * Extras from extrasProducer take priority. When extrasProducer is null, the fragment's
	 * defaultViewModelCreationExtras are used instead.
	 */
	override fun invoke(): ProductTransactionViewModel = resolveViewModel(ProductTransactionViewModel::class, ownerProducer().viewModelStore, extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier = __qualifier, scope = fragment.getKoinScope(), parameters = _parameters)
}
