/*
 * Resolves a TransferTracker lazily: each invoke asks the given component's Koin scope with the
 * stored qualifier and parameters. Whether repeated calls share an instance depends on the Koin
 * definition.
 */
package com.solvevia.banking.transfers.presentation.summary

import android.content.ComponentCallbacks
import app.tracking5.TransferTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class KoinServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TransferTracker {
    override fun invoke(): TransferTracker =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
