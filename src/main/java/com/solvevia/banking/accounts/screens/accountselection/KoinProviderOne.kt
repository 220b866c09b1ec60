/*
 * Resolves AccountSelectionInteractor from the Koin scope of the given component, using the stored
 * qualifier and parameters each call.
 */
package com.solvevia.banking.accounts.screens.accountselection

import android.content.ComponentCallbacks
import interactor.AccountSelectionInteractor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinProviderOne(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccountSelectionInteractor {

    /**
     * The scope lookup happens on each invocation, and Koin's definition decides whether the
     * instance is shared or new.
     */
    override operator fun invoke(): AccountSelectionInteractor =
        callbacks.getKoinScope().get(AccountSelectionInteractor::class, qualifier, parameters)
}
