/*
 * Caches the legacybroker Account model keyed by Id, reusing EntityCache's storage and
 * observation.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.core.model.common.Id

@z_2(parameters = 0)
class LegacyAccountCache : EntityCache<Id, Account>()
