/*
 * Looks up an OverviewProvider in the component's Koin scope on each invocation, forwarding the
 * optional qualifier and parameters; a missing definition makes the get call throw.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import overviewprovider.OverviewProvider

class KoinLookupSecond(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> OverviewProvider {
    override fun invoke(): OverviewProvider = callbacks.getKoinScope().get(
        OverviewProvider::class, qualifier, parameters
    )
}
