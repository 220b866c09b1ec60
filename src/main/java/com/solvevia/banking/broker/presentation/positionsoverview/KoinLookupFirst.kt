/*
 * Fetches an OverviewService from the component's Koin scope on every call, passing along the
 * optional qualifier and parameters; Koin's get throws if no matching definition exists.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import overviewservice.OverviewService

class KoinLookupFirst(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> OverviewService {
    override fun invoke(): OverviewService = callbacks.getKoinScope().get(
        OverviewService::class, qualifier, parameters
    )
}
