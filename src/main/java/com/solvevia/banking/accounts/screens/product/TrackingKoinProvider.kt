/*
 * Acts as a zero-argument factory that retrieves AccountsTracker from the Koin scope of the stored
 * ComponentCallbacks, handing over the optional qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.accounts.screens.product

import android.content.ComponentCallbacks
import app.tracking9.AccountsTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackingKoinProvider(val __callbacks: ComponentCallbacks, val __qualifier: Qualifier?, val _parameters: ParametersDefinition?): Function0<AccountsTracker> {
	/**
	 * Stores no result, so each invoke looks it up afresh.
	 */
	override fun invoke(): AccountsTracker = __callbacks.getKoinScope().get(AccountsTracker::class, __qualifier, _parameters)
}
