/*
 * Acts as a zero-argument factory that obtains ReviewPrompter from the Koin scope of the stored
 * ComponentCallbacks, forwarding the optional qualifier and parameters as given.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.accounts.screens.product

import android.content.ComponentCallbacks
import app.transfers.support.ReviewPrompter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeatureKoinProvider(val __callbacks: ComponentCallbacks, val __qualifier: Qualifier?, val _parameters: ParametersDefinition?): Function0<ReviewPrompter> {
	/**
	 * Keeps no instance itself, so each call performs a new lookup.
	 */
	override fun invoke(): ReviewPrompter = __callbacks.getKoinScope().get(ReviewPrompter::class, __qualifier, _parameters)
}
