/*
 * Caches LoanData entries keyed by Id, using EntityCache's storage, locking and observation.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData

@z_2(parameters = 0)
class LoanDataCache : EntityCache<Id, LoanData>()
