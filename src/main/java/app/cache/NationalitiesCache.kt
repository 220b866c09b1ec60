/*
 * Caches Nationalities entries keyed by Int through the shared EntityCache behavior.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities

@z_2(parameters = 0)
class NationalitiesCache : EntityCache<Int, Nationalities>()
