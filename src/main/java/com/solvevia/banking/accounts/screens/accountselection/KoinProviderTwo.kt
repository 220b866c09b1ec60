/*
 * Resolves AccountSelectionTracker from the component's Koin scope, using the stored qualifier and
 * parameters on each call.
 */
package com.solvevia.banking.accounts.screens.accountselection

import android.content.ComponentCallbacks
import tracking.AccountSelectionTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinProviderTwo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccountSelectionTracker {

    /**
     * Each invocation repeats the scope lookup and the resolution.
     */
    override operator fun invoke(): AccountSelectionTracker =
        callbacks.getKoinScope().get(AccountSelectionTracker::class, qualifier, parameters)
}
