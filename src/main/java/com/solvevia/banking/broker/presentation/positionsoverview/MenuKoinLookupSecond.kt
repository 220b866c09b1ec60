/*
 * Obtains a WebSsoHelper from the component's Koin scope every time it is invoked, forwarding the
 * qualifier and parameters; a missing definition makes get throw.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import websso.WebSsoHelper

class MenuKoinLookupSecond(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WebSsoHelper {
    override fun invoke(): WebSsoHelper = callbacks.getKoinScope().get(
        WebSsoHelper::class, qualifier, parameters
    )
}
