/*
 * Resolves an ExternalLinkLauncher for the menu from the component's Koin scope on each call, with
 * the optional qualifier and parameters; Koin throws if no definition matches.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.content.ComponentCallbacks

import linking.ExternalLinkLauncher

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MenuKoinLookupFirst(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExternalLinkLauncher {
    override fun invoke(): ExternalLinkLauncher = callbacks.getKoinScope().get(
        ExternalLinkLauncher::class, qualifier, parameters
    )
}
