/*
 * Builds a no-argument producer that resolves SecureCardsViewModel through Koin. It reads the
 * store owner, creation extras and Koin scope lazily, at the moment the producer is invoked. The
 * opt-in covers the Koin internal-API calls below.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.creditcards.screens.cardcontrol

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import secure3d.cards.SecureCardsViewModel

internal class CardControlViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SecureCardsViewModel> {
    override fun invoke(): SecureCardsViewModel {
        // The owner producer runs on every invoke. A store that already holds this view model
        // class yields that instance instead of a new one.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when no extras producer was given.
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = SecureCardsViewModel::class,
            viewModelStore = viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
