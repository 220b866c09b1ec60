/*
 * Resolves SasAdsProvider from the component's Koin scope, using the stored qualifier and
 * parameters each time.
 */
package com.solvevia.banking.accounts.screens.accountselection

import android.content.ComponentCallbacks
import ads.SasAdsProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinProviderThree(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SasAdsProvider {

    /**
     * The scope is fetched again on every call rather than held.
     */
    override operator fun invoke(): SasAdsProvider =
        callbacks.getKoinScope().get(SasAdsProvider::class, qualifier, parameters)
}
