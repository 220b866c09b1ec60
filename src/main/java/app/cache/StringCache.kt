/*
 * Caches String values keyed by String through EntityCache's storage and observation.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
class StringCache : EntityCache<String, String>()
