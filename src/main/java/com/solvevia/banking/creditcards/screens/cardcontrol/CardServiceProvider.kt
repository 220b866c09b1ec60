/*
 * Looks up a CardTracker in the Koin scope of the given component each time it is invoked, passing
 * the optional qualifier and parameters. As a Function0, it can back a lazy delegate, so the
 * lookup is deferred until first use.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.creditcards.screens.cardcontrol

import android.content.ComponentCallbacks
import card.tracking.CardTracker
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CardServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<CardTracker> {
    /**
     * Whether repeated calls return one shared instance depends on how the tracker is defined in
     * that scope.
     */
    override fun invoke(): CardTracker =
        componentCallbacks.getKoinScope().get(CardTracker::class, qualifier, parameters)
}
