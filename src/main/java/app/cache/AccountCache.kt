package app.cache

import H0.z_2
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Id

/**
 * Accounts keyed by Id, one Account per key.
 */
@z_2
class AccountCache : EntityCache<Id, Account>()
