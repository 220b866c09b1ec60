/*
 * Defers getting a CustomTabsLauncher until called; every invoke looks it up again in the
 * component's Koin scope with the stored qualifier and parameters.
 */
package com.solvevia.banking.transfers.presentation.summary

import android.content.ComponentCallbacks
import app.customtabs.CustomTabsLauncher
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class KoinTypeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CustomTabsLauncher {
    override fun invoke(): CustomTabsLauncher =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
