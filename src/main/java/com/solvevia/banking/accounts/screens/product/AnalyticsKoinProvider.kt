/*
 * Acts as a zero-argument factory that looks up CardDetails in the Koin scope of the stored
 * ComponentCallbacks, passing on the optional qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.accounts.screens.product

import android.content.ComponentCallbacks
import banking.card.details.CardDetails
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsKoinProvider(val __callbacks: ComponentCallbacks, val __qualifier: Qualifier?, val _parameters: ParametersDefinition?): Function0<CardDetails> {
	/**
	 * Nothing is kept here, so each call asks the scope again.
	 */
	override fun invoke(): CardDetails = __callbacks.getKoinScope().get(CardDetails::class, __qualifier, _parameters)
}
