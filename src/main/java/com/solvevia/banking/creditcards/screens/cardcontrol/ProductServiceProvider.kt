/*
 * Resolves CardDetails from the component's Koin scope, using the optional qualifier and
 * parameters, each time it is invoked. This defers the lookup until the value is needed, for
 * example behind a lazy delegate.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.creditcards.screens.cardcontrol

import android.content.ComponentCallbacks
import banking.card.details.CardDetails
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProductServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<CardDetails> {
    /**
     * Every call goes back to the scope, so the instance returned depends on how CardDetails is
     * defined there.
     */
    override fun invoke(): CardDetails =
        componentCallbacks.getKoinScope().get(CardDetails::class, qualifier, parameters)
}
