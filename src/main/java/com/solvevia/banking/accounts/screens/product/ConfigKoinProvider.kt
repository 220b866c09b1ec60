/*
 * Acts as a zero-argument factory that fetches FeatureFlags from the Koin scope of the stored
 * ComponentCallbacks, using the optional qualifier and parameters unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.solvevia.banking.accounts.screens.product

import android.content.ComponentCallbacks
import app.feature.toggle.FeatureFlags
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ConfigKoinProvider(val __callbacks: ComponentCallbacks, val __qualifier: Qualifier?, val _parameters: ParametersDefinition?): Function0<FeatureFlags> {
	/**
	 * No result is stored, so every invoke repeats the scope lookup.
	 */
	override fun invoke(): FeatureFlags = __callbacks.getKoinScope().get(FeatureFlags::class, __qualifier, _parameters)
}
