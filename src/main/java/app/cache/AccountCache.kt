/*
 * Caches Account entities keyed by Id, using EntityCache's storage, locking and observation.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Id

@z_2(parameters = 0)
class AccountCache : EntityCache<Id, Account>()
